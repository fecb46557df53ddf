/*
 * Tells the MVP library how to create ReauthActivity's presenter and put it into the activity's
 * presenter field.
 */
package com.talvevan.fazonplus.activities.reauth

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class ReauthActivityPresentersBinder : PresenterBinder<ReauthActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<ReauthActivity>> {
        val result: MutableList<PresenterField<ReauthActivity>> = ArrayList()
        result.add(PresenterBinding())
        return result
    }

    /**
     * Binds the field "presenter" as a LOCAL presenter with no tag.
     */
    inner class PresenterBinding : PresenterField<ReauthActivity>("presenter", PresenterType.LOCAL, null as String?, MvpReauthPresenter::class.java) {

        override fun bind(delegated: ReauthActivity, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as MvpReauthPresenter
        }

        override fun providePresenter(delegated: ReauthActivity): MvpPresenter<*> {
            // Creation goes through the activity's @ProvidePresenter method.
            return delegated.detachNavigator()
        }

    }
}

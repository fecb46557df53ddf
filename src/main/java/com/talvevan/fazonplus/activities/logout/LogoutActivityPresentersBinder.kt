/*
 * Binds LogoutActivity's presenter field for Moxy by hand. A single PresenterField named
 * "presenter", of LOCAL type with no tag, creates the presenter through the activity's
 * @ProvidePresenter method and assigns it back to the field.
 */
package com.talvevan.fazonplus.activities.logout

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class LogoutActivityPresentersBinder : PresenterBinder<LogoutActivity>() {

    override fun getPresenterFields(): List<PresenterField<LogoutActivity>> {
        return mutableListOf<PresenterField<LogoutActivity>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<LogoutActivity>("presenter",
            PresenterType.LOCAL,
            null,
            MvpLogoutPresenter::class.java) {

        /**
         * The cast expects the instance produced by providePresenter; any other presenter type
         * throws ClassCastException.
         */
        override fun bind(target: LogoutActivity, presenter: MvpPresenter<*>) {
            with(target) {
                this.presenter = presenter as MvpLogoutPresenter
            }
        }

        override fun providePresenter(target: LogoutActivity): MvpPresenter<*> {
            return with(target) {
                this.showNotAllAccountsReauthenticatedNotice()
            }
        }
    }

}

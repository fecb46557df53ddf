/*
 * Lets Moxy create and inject the fragment's presenter. It lists a single presenter field: its
 * providePresenter asks the fragment to build the presenter, and its bind stores the result in the
 * fragment's presenter property.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication

import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterType

class `ServerAuthenticationFragment$$PresentersBinder` : PresenterBinder<ServerAuthenticationFragment>() {

    override fun getPresenterFields(): MutableList<com.arellomobile.mvp.presenter.PresenterField<ServerAuthenticationFragment>> {
        val presenterBinders = ArrayList<com.arellomobile.mvp.presenter.PresenterField<ServerAuthenticationFragment>>()
        presenterBinders.add(PresenterBinder())
        return presenterBinders
    }

    /**
     * Registered as a LOCAL presenter under the field name presenter, with a null tag.
     */
    inner class PresenterBinder
        : com.arellomobile.mvp.presenter.PresenterField<ServerAuthenticationFragment>("presenter", PresenterType.LOCAL, null, MvpServerAuthenticationPresenter::class.java) {

        override fun bind(delegated: ServerAuthenticationFragment, presenter: com.arellomobile.mvp.MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over any other presenter type.
            delegated.presenter = presenter as MvpServerAuthenticationPresenter
        }

        override fun providePresenter(delegated: ServerAuthenticationFragment): com.arellomobile.mvp.MvpPresenter<*> {
            // Delegates to the fragment, so presenter construction, and its need for arguments,
            // lives in ServerAuthenticationFragment.createPresenter.
            return delegated.createPresenter()
        }
    }

}

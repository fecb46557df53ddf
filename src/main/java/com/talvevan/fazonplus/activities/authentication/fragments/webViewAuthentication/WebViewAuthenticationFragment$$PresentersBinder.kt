/*
 * Tells Moxy how to fill the presenter field of WebViewAuthenticationFragment. There is a single
 * LOCAL field named presenter. The fragment's own providePresenter creates it, and the binder
 * writes it back into the fragment with a cast.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WebViewAuthenticationFragment$$PresentersBinder` : PresenterBinder<WebViewAuthenticationFragment>() {
    override fun getPresenterFields(): List<PresenterField<WebViewAuthenticationFragment>> {
        val presenterBinders = ArrayList<PresenterField<WebViewAuthenticationFragment>>()

        presenterBinders.add(PresenterFieldBinder())

        return presenterBinders
    }

    inner class PresenterFieldBinder : PresenterField<WebViewAuthenticationFragment>("presenter", PresenterType.LOCAL, null, MvpWebViewAuthenticationPresenter::class.java) {
        override fun bind(delegated: WebViewAuthenticationFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter handed in is of another type.
            delegated.presenter = presenter as MvpWebViewAuthenticationPresenter
        }

        override fun providePresenter(delegated: WebViewAuthenticationFragment): MvpPresenter<*> {
            // Asks the fragment for the presenter, so the fragment's arguments decide the factory
            // flag.
            return delegated.providePresenter()
        }
    }
}

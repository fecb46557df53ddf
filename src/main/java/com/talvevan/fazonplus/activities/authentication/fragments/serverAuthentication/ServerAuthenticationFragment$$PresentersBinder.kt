package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication

import com.arellomobile.mvp.g
import com.arellomobile.mvp.presenter.PresenterType

/**
 * Registers a single LOCAL presenter bound to the "presenter" field.
 */
class `ServerAuthenticationFragment$$PresentersBinder` : g<ServerAuthenticationFragment>() {

    override fun a(): MutableList<com.arellomobile.mvp.presenter.a<ServerAuthenticationFragment>> {
        val presenterBinders = ArrayList<com.arellomobile.mvp.presenter.a<ServerAuthenticationFragment>>()
        presenterBinders.add(PresenterBinder())
        return presenterBinders
    }

    inner class PresenterBinder
        : com.arellomobile.mvp.presenter.a<ServerAuthenticationFragment>("presenter", PresenterType.LOCAL, null, MvpServerAuthenticationPresenter::class.java) {

        // The cast assumes the instance came from createPresenter.
        override fun a(delegated: ServerAuthenticationFragment, presenter: com.arellomobile.mvp.d<*>) {
            delegated.presenter = presenter as MvpServerAuthenticationPresenter
        }

        // Delegates to the fragment, so the fragment's arguments must already be set.
        override fun b(delegated: ServerAuthenticationFragment): com.arellomobile.mvp.d<*> {
            return delegated.createPresenter()
        }
    }

}

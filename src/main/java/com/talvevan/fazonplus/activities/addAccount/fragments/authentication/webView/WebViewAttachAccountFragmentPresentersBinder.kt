/*
 * Binds a Moxy presenter into WebViewAttachAccountFragment. getPresenterFields returns a single
 * LOCAL field named "presenter" with a null tag. Moxy obtains the instance through the fragment's
 * provideLocalPresenter and then assigns it to the fragment's lateinit presenter.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.webView

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

@Suppress("SpellCheckingInspection")
class `WebViewAttachAccountFragment$$PresentersBinder`
    : PresenterBinder<WebViewAttachAccountFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<WebViewAttachAccountFragment>> {
        val presenterBindings =
          mutableListOf<PresenterField<WebViewAttachAccountFragment>>()
        presenterBindings.add(PresenterBinding())
        return presenterBindings
    }

    inner class PresenterBinding : PresenterField<WebViewAttachAccountFragment>("presenter", PresenterType.LOCAL, null, MvpWebViewAttachAccountPresenter::class.java) {

        override fun bind(currentDelegate: WebViewAttachAccountFragment, presenter: MvpPresenter<*>) {

            // The cast throws ClassCastException if Moxy passes any presenter other than the
            // MvpWebViewAttachAccountPresenter type declared above.
            currentDelegate.presenter = presenter as MvpWebViewAttachAccountPresenter

        }

        override fun providePresenter(currentDelegate: WebViewAttachAccountFragment): MvpPresenter<*> {
            return currentDelegate.provideLocalPresenter()


        }



    }

}

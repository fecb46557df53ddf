/*
 * Hosts the web-view login step of attaching an account. It implements the view interface mostly
 * by delegating to a WebViewAuthPresenter helper. The helper's retry, completion and progress
 * callbacks go back to the Moxy-bound presenter. The generated binder fills presenter through
 * provideLocalPresenter, so a helper callback that fires before binding would hit an uninitialized
 * lateinit. Redirects reported to onRedirect are kept so that getAuthUrl can return the latest
 * one.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.webView

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.talvevan.fazonplus.activities.addAccount.fragments.AttachAccountChildFragment
import com.talvevan.fazonplus.fragments.webViewAuthentication.WebViewAuthCallback
import com.talvevan.fazonplus.fragments.webViewAuthentication.WebViewAuthPresenter

class WebViewAttachAccountFragment
    : AttachAccountChildFragment(), MvpWebViewAttachAccountView, WebViewAuthCallback {

    // The helper is built during construction with this fragment as its target and false as its
    // second argument. Its overrides read presenter only when they are called, not when the object
    // is built.
    private val webViewCallback = object : WebViewAuthPresenter<WebViewAttachAccountFragment>(this@WebViewAttachAccountFragment, false) {

        override fun onRetry() {
            presenter.login2()
        }

        override fun onCompleteConfirmed() {
            presenter.navigateToServer()
        }

        override fun onPageProgressChanged(progress: Int) {
            presenter.setProgress(progress)
        }
    }


    lateinit var presenter: MvpWebViewAttachAccountPresenter

    fun provideLocalPresenter(): MvpWebViewAttachAccountPresenter {
        // Called by the generated binder as providePresenter, so the instance comes from
        // parentComponent rather than being constructed here.
        return parentComponent.webViewPresenter()
    }

    override fun createContentView(): View {
        return webViewCallback.createView()
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun setAcceptedProgressValue(progress: Int) {
    }

    override fun setProgressValue(value: Int) {
        webViewCallback.setProgressValue(value)
    }

    override fun setProgressVisible(visible: Boolean) {
        webViewCallback.setProgressVisible(visible)
    }

    override fun setWebViewVisible(visible: Boolean) {
        webViewCallback.setWebViewVisible(visible)
    }

    override fun showLoadStart() {
        webViewCallback.showLoadStart()
    }

    override fun showNetworkError() {
        // showState codes as this fragment uses them: 0 shows the web view, 1 is a network error
        // and 2 is a generic error.
        webViewCallback.showState(1)
    }

    override fun showGenericError() {
        webViewCallback.showState(2)
    }

    override fun showLoadFinish() {
        webViewCallback.showLoadFinish()
    }

    override fun hideProgress() {
        webViewCallback.hideProgress()
    }

    override fun showWebView() {
        webViewCallback.showState(0)
    }

    override fun loadUrl(url: String) {
        webViewCallback.loadUrl(url)
    }

    override fun setLinkStart(url: String) {
        webViewCallback.setLinkStart(url)
    }

    override fun resetWebView() {
        webViewCallback.resetWebView()
    }

    override fun setLinkFinish(url: String) {
        webViewCallback.setLinkFinish(url)
    }



    @SuppressLint("MissingSuperCall")
    override fun onDestroyView() {
        // The helper tears down its web-view state before the fragment's own view destruction
        // runs.
        webViewCallback.onDestroyView()
        super.onDestroyView()
    }

    // Returns the URL from the most recent onRedirect, or null if no redirect has been reported
    // yet.
    override fun getAuthUrl(): String? = currentUrl

    override fun onError(url: String?) {
        startUrl = url
    }

    override fun evaluateScript(jsFunction: String) {

    }

    private var startUrl: String? = null

    private var currentUrl: String? = null

    override fun isBackHandled(): Boolean {
        return webViewCallback.isBackHandled()
    }

    override fun onRedirect(url: String?) {
        // Each redirect overwrites the previous one. After redirects to A then B, getAuthUrl
        // returns B.
        currentUrl = url
    }

    override fun setUserAgent(userAgent: String) {
        webViewCallback.setUserAgent(userAgent)
    }

    override fun setRetryVisible(visible: Boolean) {
        webViewCallback.setRetryVisible(visible)
    }
}

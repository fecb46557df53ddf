/*
 * Hosts the web view login screen. The fragment implements MvpWebViewAuthenticationView by
 * forwarding each view command to an anonymous WebViewAuthPresenter, which owns the web view. That
 * helper's retry, completion and page-progress callbacks go back into the Moxy presenter. An
 * optional WebViewJsChecker receives progress values, a threshold and a script, and can also send
 * the presenter to the server screen. The binder must assign presenter before any helper callback
 * runs. createContentView must run before checker updates take effect.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.talvevan.fazonplus.activities.authentication.fragments.AuthenticationChildFragment
import com.talvevan.fazonplus.fragments.webViewAuthentication.WebViewAuthCallback
import com.talvevan.fazonplus.fragments.webViewAuthentication.WebViewAuthPresenter

class WebViewAuthenticationFragment : AuthenticationChildFragment(), MvpWebViewAuthenticationView, WebViewAuthCallback {
    companion object {
        /**
         * Writes into the caller's bundle, overwriting any earlier value under the key, and
         * returns that same bundle.
         */
        fun createArguments(args: Bundle, previousAuthenticationFailed: Boolean): Bundle {
            args.putBoolean(ARGUMENT_PREVIOUS_AUTHENTICATION_FAILED, previousAuthenticationFailed)
            return args
        }

        /**
         * Yields false when the key is absent, since Bundle.getBoolean defaults to false.
         */
        fun readPreviousAuthFailed(args: Bundle): Boolean {
            return args.getBoolean(ARGUMENT_PREVIOUS_AUTHENTICATION_FAILED)
        }

        private const val ARGUMENT_PREVIOUS_AUTHENTICATION_FAILED = "previous_authentication_failed"
    }

    /**
     * Last URL given to onRedirect and returned by getAuthUrl. It stays null until the first
     * redirect.
     */
    private var authUrl: String? = null
    private var errorText: String? = null
    /**
     * Set only in createContentView, and only when the settings check there passes. While it is
     * null, the checker-related view calls do nothing.
     */
    private var jsChecker: WebViewJsChecker? = null

    /**
     * Its callbacks read presenter, so they fail with UninitializedPropertyAccessException if they
     * fire before binding.
     */
    private val webViewAuthPresenter = object : WebViewAuthPresenter<WebViewAuthenticationFragment>(this@WebViewAuthenticationFragment, true) {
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

    /**
     * Assigned by the generated presenter binder, not by this class.
     */
    lateinit var presenter: MvpWebViewAuthenticationPresenter

    /**
     * The binder calls this. arguments!! throws if the fragment has no arguments. The
     * previous-failure flag becomes the presenter's shouldSkipScriptCheck.
     */
    fun providePresenter(): MvpWebViewAuthenticationPresenter {
        return updateNavigation()
                .presenterFactory
                .createPresenter(readPreviousAuthFailed(arguments!!))
    }

    override fun onRedirect(url: String?) {
        this.authUrl = url
    }

    override fun getAuthUrl(): String? {
        return authUrl
    }

    override fun onError(errorText: String?) {
        this.errorText = errorText
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun createContentView(): View {
        // The helper creates its web view here, so webView is read only after this call.
        val res = webViewAuthPresenter.createView()

        val preferences = appComponent.sessionManager
        // The checker is created when vibration is off or sound is on. Only vibration on with
        // sound off leaves jsChecker null.
        if (!preferences.isVibrationEnabled || preferences.isSoundEnabled) {
            // A script result containing true leads to the same server navigation as
            // onCompleteConfirmed.
            jsChecker = WebViewJsChecker(webViewAuthPresenter.webView) {
                presenter.navigateToServer()
            }
        }
        return res
    }

    override fun resetWebView() {
        webViewAuthPresenter.stopLoading()
    }

    override fun showLoadStart() {
        webViewAuthPresenter.startAuthentication()
    }

    override fun setProgressVisible(visible: Boolean) {
        webViewAuthPresenter.setCompleteButtonVisible(visible)
    }

    override fun setWebViewVisible(visible: Boolean) {
        webViewAuthPresenter.setMenuEnabled(visible)
    }

    override fun setLinkStart(link: String) {
        webViewAuthPresenter.onPageLoading(link)
    }

    override fun setLinkFinish(url: String) {
        webViewAuthPresenter.onPageFinished(url)
    }

    override fun hideProgress() {
        webViewAuthPresenter.hideBrowserView()
    }

    override fun showLoadFinish() {
        webViewAuthPresenter.showBrowserView()
    }

    override fun showWebView() {
        webViewAuthPresenter.showMessage(0)
    }

    override fun showNetworkError() {
        webViewAuthPresenter.showMessage(1)
    }

    override fun showGenericError() {
        webViewAuthPresenter.showMessage(2)
    }

    override fun loadUrl(url: String) {
        webViewAuthPresenter.setToolbarUrl(url)
    }

    override fun setProgressValue(value: Int) {
        // The page progress bar updates first. The checker then evaluates its script on each value
        // at or above its threshold.
        webViewAuthPresenter.setPageProgress(value)
        if (jsChecker != null) {
            jsChecker!!.onProgressChanged(value)
        }
    }

    override fun setAcceptedProgressValue(value: Int) {
        if (jsChecker != null) {
            // A threshold set before createContentView, or when no checker was made, is discarded.
            jsChecker!!.acceptedProgress = value
        }
    }

    override fun evaluateScript(js: String) {
        if (jsChecker != null) {
            // Replaces any earlier script. It does not run now, only on the next progress update
            // at or above the threshold.
            jsChecker!!.script = js
        }
    }

    override fun setUserAgent(userAgent: String) {
        webViewAuthPresenter.setUserAgent(userAgent)
    }

    /**
     * Back counts as handled exactly when the helper reports that completion is allowed.
     */
    override fun isBackHandled(): Boolean {
        return webViewAuthPresenter.isCompletionAllowed()
    }

    override fun setRetryVisible(visible: Boolean) {
        webViewAuthPresenter.setUpdateButtonVisible(visible)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroyView() {
        // The helper is torn down before the superclass call, while the view still exists.
        webViewAuthPresenter.onDestroy()
        super.onDestroyView()
    }
}

/*
 * Drives a web-view login screen through an MVP view state, running the same chain on first attach
 * and on each login2 retry. The chain loads the server page, then fetches the client app
 * properties. loginStep0 resets the screen when that request is subscribed. A good result marks
 * the flow accepted, sets the accepted progress, sends a check script and then calls
 * applyWebViewSettings, which pushes the user agent and the start and finish links. A bad result
 * or an error shows an error and the retry control instead. progress, accepted and
 * acceptedProgress persist across retries.
 */
package com.talvevan.fazonplus.fragments.webViewAuthentication

import com.arellomobile.mvp.MvpView
import com.torbelia.rmlogger.FileLogger
import com.talvevan.fazonplus.model.properties.AuthenticationAppProperties
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.navigation.AppNavigator

import io.reactivex.Observable

import java.io.IOException
import java.util.concurrent.TimeUnit

import unnamed.BoolSupplier
import unnamed.ClientAppPropertiesInteractor
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class AbsMvpWebViewAuthenticationPresenter<T>(
    private val localRouter: AppNavigator,
    private val loadClientAppPropertiesInteractor: ClientAppPropertiesInteractor,
    private val appProperties: AuthenticationAppProperties,
    private val navigateToServerAuthenticationScreen: BoolSupplier<Unit>,
    private val skipScriptCheck: Boolean
) : MvpRxPresenter<T>() where T : MvpView, T : AbsMvpWebViewAuthenticationView {

    companion object {
        private const val TAG = "AbsWebViewAuthenticationPresenter"
    }

    private var progress = 0
    private var accepted = false

    private var acceptedProgress = 100

    /**
     * The first attach starts the login chain at once, without the reset or delay that login2
     * adds.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.loadUrl("https://server")
        runLoginSteps()
    }

    override fun attachView(view: T) {
        super.attachView(view)
        // With skipScriptCheck set, every attach, not only the first, sends an empty script right
        // away, separate from the properties request.
        if (skipScriptCheck) viewState.evaluateScript("")
    }

    fun navigateToServer() {
        navigateToServerAuthenticationScreen()
    }

    fun login2() {
        // After an earlier success, the web view is reset and progress cleared before the flow
        // restarts; before any success this step is skipped.
        if (accepted) {
            progress = 0
            viewState.resetWebView()
        }
        viewState.setProgressVisible(false)
        viewState.setWebViewVisible(false)
        viewState.hideProgress()

        viewState.showWebView()
        viewState.loadUrl("https://server")

        // The login chain restarts 100 ms later on the main thread, and the disposable is handed
        // to trackDisposable.
        val disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { runLoginSteps() })

        trackDisposable(disposable)
    }

    private fun runLoginSteps() {
        loginStep0 { applyWebViewSettings() }
    }

    //загрузка свойств клиентского приложения с сервера
    private fun loginStep0(onSuccess: BoolSupplier<Unit>) {
        val o1 = loadClientAppPropertiesInteractor.loadClientAppProperties()
            .doOnSubscribe {
                viewState.hideProgress()
                viewState.showWebView()
                viewState.setWebViewVisible(false)
                viewState.setProgressVisible(false)
                viewState.loadUrl("https://server")
                viewState.setRetryVisible(false)
            }

        subscribeSingleWithError(
            o1,
            { result ->
                if (result.isOk()) {
                    // Nothing in this class sets accepted back to false, so after one success
                    // every later login2 call resets the web view.
                    accepted = true
                    acceptedProgress = appProperties.web_view_accepted_progress
                    viewState.setAcceptedProgressValue(appProperties.web_view_accepted_progress)
                    viewState.setProgressVisible(true)
                    viewState.setRetryVisible(false)
                    if (skipScriptCheck) {
                        viewState.evaluateScript("")
                    } else {
                        viewState.evaluateScript(appProperties.web_view_authentication_js_check_script)
                    }
                    onSuccess()
                } else {
                    viewState.setWebViewVisible(true)
                    viewState.showGenericError()
                    viewState.hideProgress()
                    viewState.setProgressVisible(false)
                    viewState.setRetryVisible(true)
                }
            },
            { err ->
                FileLogger.errorWithThrowable(TAG, "Ошибка загрузки констант с сервера!", err)
                // An IOException shows the network error and any other throwable shows the generic
                // one; both paths then show the web view and enable retry.
                if (err is IOException) {
                    viewState.showNetworkError()
                } else {
                    viewState.showGenericError()
                }

                viewState.hideProgress()
                viewState.setProgressVisible(false)
                viewState.setWebViewVisible(true)
                viewState.setRetryVisible(true)
            })
    }

    private fun applyWebViewSettings() {
        viewState.setUserAgent(appProperties.web_view_authentication_user_agent)
        viewState.setLinkStart(appProperties.web_view_authentication_link_start)
        viewState.setLinkFinish(appProperties.web_view_authentication_link_finish)

        viewState.setProgressVisible(true)
        viewState.setWebViewVisible(true)
        viewState.showLoadStart()
        viewState.showLoadFinish()
    }

    /**
     * Public entry for progress updates; it stores the value and forwards it to the view.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        viewState.setProgressValue(progress)
    }
}

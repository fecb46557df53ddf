/*
 * Declares the commands that a web-view login view must handle, plus a state strategy for storing
 * them. ViewCommandStrategy passes every command to AddToEndSingleStrategy except one tagged
 * "resetWebView". That command instead removes the queued commands tagged "loadStartUrl", and this
 * strategy never adds it to the stored state.
 */
package com.talvevan.fazonplus.fragments.webViewAuthentication

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategy
import com.arellomobile.mvp.viewstate.ViewCommand

interface AbsMvpWebViewAuthenticationView: MvpView {

    fun setLinkStart(s: String)
    fun setLinkFinish(s: String)

    fun setUserAgent(userAgent: String)
    fun setProgressValue(progress: Int)

    fun showWebView()
    fun setWebViewVisible(b: Boolean)

    fun setRetryVisible(b: Boolean)
    fun setProgressVisible(b: Boolean)

    fun hideProgress()

    fun loadUrl(url: String)
    fun resetWebView()
    fun evaluateScript(javascript: String)
    fun setAcceptedProgressValue(value: Int)

    fun showNetworkError()
    fun showGenericError()

    fun showLoadStart()
    fun showLoadFinish()

    class ViewCommandStrategy : StateStrategy {
        private val delegate = AddToEndSingleStrategy()

        override fun <View : MvpView> beforeApply(currentState: MutableList<ViewCommand<View>>, incomingCommand: ViewCommand<View>) {
            // при сбросе WebView удаляем накопленные команды loadStartUrl
            if ("resetWebView" == incomingCommand.getTag()) {
                // Dropping these commands means that a view attaching after a reset is not
                // replayed the earlier load commands.
                val elementsToRemove = currentState.filter { "loadStartUrl" == it.getTag() }
                currentState.removeAll(elementsToRemove)
            } else {
                delegate.beforeApply(currentState, incomingCommand)
            }
        }

        override fun <View : MvpView> afterApply(currentState: MutableList<ViewCommand<View>>, incomingCommand: ViewCommand<View>) {
            // Reset commands bypass the delegate in both phases, so the delegate only ever sees
            // the other commands.
            if ("resetWebView" != incomingCommand.getTag()) {
                delegate.afterApply(currentState, incomingCommand)
            }
        }

    }
}

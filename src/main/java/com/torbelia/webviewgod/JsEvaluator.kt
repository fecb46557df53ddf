/*
 * Runs a JsFunction in a WebView as an immediately invoked call, then hands the string result to a
 * ViewAction through JsResultCallback.
 */
package com.torbelia.webviewgod

import android.webkit.WebView
import unnamed.ViewAction

class JsEvaluator(private val webView: WebView) {

    fun evaluate(function: JsFunction, callback: ViewAction<in String, Unit>) {
        // No arguments are passed, so the call ends in empty parentheses.
        val js = function.buildCall()
        webView.evaluateJavascript(js, JsResultCallback(callback))
    }

    companion object {
        private const val SUCCESS = "success"

        private val emptyFunction = JsFunction { "" }

        private val logParamFunction = JsFunction("param") { " console.log(param); " }
    }

}

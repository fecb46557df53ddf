/*
 * Runs a settable JavaScript snippet in a web view once page-load progress reaches a threshold. It
 * calls onAuthenticated when the result contains "true".
 */
package com.talvevan.fazonplus.activities.authentication.fragments.webViewAuthentication

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.WebView

class WebViewJsChecker(
        webView: WebView,
        private val onAuthenticated: () -> Unit
) {
    var script: String? = null
    /**
     * With the default of 95, a progress of 95 or 100 triggers evaluation but 94 does not.
     */
    var acceptedProgress = 95
    private val evaluator: com.torbelia.webviewgod.JsEvaluator = com.torbelia.webviewgod.JsEvaluator(webView)
    /**
     * Evaluates on every qualifying call, so onAuthenticated can fire several times.
     */
    fun onProgressChanged(progress: Int) {
        if (progress >= acceptedProgress) {
            evaluate()
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun evaluate() {
        // Below KitKat nothing is evaluated at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        val js = script
        if (js == null || js.isEmpty()) {
            return
        }
        // Whitespace-only scripts are skipped too.
        if (js.isBlank()) {
            return
        }
        // The script's result counts as a successful login when it contains "true"
        evaluator.evaluate(com.torbelia.webviewgod.JsFunction { js }) { msg: String ->
            if (msg.contains("true", ignoreCase = true)) {
                onAuthenticated()
            }
        }
    }
}

package com.torbelia.webviewgod

import android.webkit.ValueCallback
import unnamed.ViewAction

/**
 * Adapts a ViewAction to the WebView ValueCallback interface that evaluateJavascript uses to
 * deliver results.
 */
internal class JsResultCallback(private val callback: ViewAction<in String, Unit>) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        // The result is handed on exactly as delivered, without a null check
        @Suppress("UNCHECKED_CAST")
        (callback as ViewAction<String?, Unit>)(value)
    }
}

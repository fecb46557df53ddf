package com.talvevan.fazonplus.activities.web

/**
 * What a web page asks of its screen through WebJsBridge: onUrlOpened shows the page's toast text,
 * onUrlClosed its dialog text. Called on a WebView background thread.
 */
interface WebViewCallbacks {
    fun onUrlOpened(message: String)
    fun onUrlClosed(message: String)
}

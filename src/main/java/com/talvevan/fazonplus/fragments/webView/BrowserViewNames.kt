package com.talvevan.fazonplus.fragments.webView

import android.graphics.Typeface
import android.webkit.WebView
import com.torbelia.browserview.BrowserView

/*
 * The browser view's members under the shrinker names the FAQ page calls them by.
 */

internal fun BrowserView.Toolbar2.a(typeface: Typeface) = setUrlTypeface(typeface)

internal fun BrowserView.Toolbar2.a(color: Int) = setToolbarColor(color)

internal fun BrowserView.setDetectPageProgressAutomatically(detect: Boolean) {
    detectPageProgressAutomatically = detect
}

internal fun BrowserView.a(block: WebView.() -> Unit) = configureWebView(block)

internal fun BrowserView.c() = showWebView()

internal fun BrowserView.a(url: String) = loadUrl2(url)

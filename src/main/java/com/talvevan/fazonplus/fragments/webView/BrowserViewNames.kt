package com.talvevan.fazonplus.fragments.webView

import com.torbelia.browserview.BrowserView

/*
 * The browser view's detectPageProgressAutomatically under the setter name the FAQ page calls it by.
 */

internal fun BrowserView.setDetectPageProgressAutomatically(detect: Boolean) {
    detectPageProgressAutomatically = detect
}

/*
 * Exposes methods to a WebView page through @JavascriptInterface. Getters hand the page the stored
 * token and account fields, the locale language and the API level. Two callbacks pass page
 * messages on to a delegate. bind sets this state and must run before any account getter is used.
 * clearDelegate detaches only the receiver and leaves the token and account in place.
 */
package com.talvevan.fazonplus.activities.web

import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import com.talvevan.fazonplus.model.account.AccountInfo
import java.util.Locale

class WebJsBridge {

    private var token: String? = null

    private var accountInfo: AccountInfo? = null

    private var delegate: WebViewCallbacks? = null

    companion object

    @JavascriptInterface
    fun showToast(msg: String) {
        // Page messages go to onUrlOpened here and to onUrlClosed in showDialog; with no delegate
        // they are only logged.
        if (delegate != null) {
            delegate?.onUrlOpened(msg)
        } else {
            Log.i("AndroidInterface", "delegate null!")
        }
    }

    @JavascriptInterface
    fun showDialog(msg: String) {
        if (delegate != null) {
            delegate?.onUrlClosed(msg)
        } else {
            Log.i("AndroidInterface", "delegate null!")
        }
    }

    @JavascriptInterface
    fun getToken(): String? {
        return token
    }

    @JavascriptInterface
    fun getLanguage(): String {
        return Locale.getDefault().language
    }

    @JavascriptInterface
    fun getUserName(): String {
        // Throws a NullPointerException if called before bind, because accountInfo starts null.
        return accountInfo!!.name
    }

    @JavascriptInterface
    fun getAvatarURL(): String? {
        return accountInfo!!.avatarURL
    }

    @JavascriptInterface
    fun getShortLink(): String? {
        return accountInfo!!.shortLink
    }

    @JavascriptInterface
    fun getAndroidApiVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    @JavascriptInterface
    fun isDebug(): Boolean {
        return false
    }

    /**
     * What the page may read (the session token, the account) and who answers its toasts and
     * dialogs.
     */
    fun bind(token: String?, accountInfo: AccountInfo, delegate: WebViewCallbacks) {
        this.token = token
        this.accountInfo = accountInfo
        this.delegate = delegate
    }

    fun clearDelegate() {
        delegate = null
    }
}

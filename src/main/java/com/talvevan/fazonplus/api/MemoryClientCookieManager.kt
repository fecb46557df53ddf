package com.talvevan.fazonplus.api

import com.torbelia.cookiestore.database.entity.CookieValues
import com.torbelia.cookiestore.utils.CookieParser
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import java.io.Serializable

class MemoryClientCookieManager : ClientCookieManager, Serializable {
    /**
     * Keyed by the exact URL string passed to setCookies. getCookies looks up that same key.
     */
    private val cookies = HashMap<String, HashSet<CookieValues>>()

    override fun clear() {
        cookies.clear()
    }

    override fun getCookies(url: String): String {
        return cookies[url]?.let {
            a.b.a(it)
        } ?: ""
    }

    override fun setCookies(rawURL: String, rawCookie: String) {
        // Cookies for a URL are only added to its set. Nothing is removed except by clear().
        cookies.getOrPut(rawURL) { HashSet() }.addAll(
            a
                .a(rawCookie)
        )

    }


    override fun getCookie(url: String?, name: String?): String {
        return if (url == null || name == null) {
            ""
        } else {
            // The lookup key here is the result of CookieParser.extractHost(url), not url itself.
            val host = CookieParser.extractHost(url)
            val cookies = cookies[host]
            cookies?.firstOrNull { it.name == name }?.value ?: ""
        }
    }

}

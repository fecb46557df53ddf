package com.talvevan.fazonplus.api

import com.torbelia.cookiestore.database.entity.CookieValues
import com.torbelia.cookiestore.utils.CookieParser
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import java.io.Serializable

class MemoryClientCookieManager : ClientCookieManager, Serializable {
    /**
     * Keyed by the host of the URL, for setCookies, getCookies and getCookie alike.
     */
    private val cookies = HashMap<String, HashSet<CookieValues>>()

    override fun clear() {
        cookies.clear()
    }

    override fun getCookies(url: String): String {
        return cookies[CookieParser.extractHost(url)]?.let {
            CookieParser.joinCookieValues(it)
        } ?: ""
    }

    override fun setCookies(rawURL: String, rawCookie: String) {
        // Cookies for a host are only added to its set. Nothing is removed except by clear().
        cookies.getOrPut(CookieParser.extractHost(rawURL)) { HashSet() }.addAll(
            CookieParser
                .parseCookieValues(rawCookie)
        )

    }


    override fun getCookie(url: String?, name: String?): String {
        return if (url == null || name == null) {
            ""
        } else {
            val host = CookieParser.extractHost(url)
            val cookies = cookies[host]
            cookies?.firstOrNull { it.name == name }?.value ?: ""
        }
    }

}

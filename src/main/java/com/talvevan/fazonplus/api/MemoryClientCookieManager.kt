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
        // Cookies for a host are added to its set, replacing any stored cookie with the same name.
        val hostCookies = cookies.getOrPut(CookieParser.extractHost(rawURL)) { HashSet() }
        val newValues = CookieParser
                .parseCookieValues(rawCookie)
        hostCookies.removeAll { old -> newValues.any { it.name == old.name } }
        hostCookies.addAll(
            newValues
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

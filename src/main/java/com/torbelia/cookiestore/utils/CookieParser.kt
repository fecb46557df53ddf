/*
 * Turns raw cookie text into Cookie or CookieValues lists, joins them back into header strings,
 * and extracts hosts from URLs. Text with a recognised attribute goes through java.net.HttpCookie,
 * and convertCookie copies its fields and tries to read an expiry from the raw text. Other text is
 * split into plain name=value pairs. No state is kept between calls.
 */
package com.torbelia.cookiestore.utils

import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.database.entity.CookieValues
import java.net.HttpCookie
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

object CookieParser {

    /**
     * Used with Locale.US so month and day names are parsed in English whatever the device locale
     * is.
     */
    const val expiresPattern = "EEE, dd-MMM-yyyy HH:mm:ss z"

    @JvmStatic
    fun parseCookies(namespace: String, domain: String, rawCookie: String): List<Cookie> {
        // Blank input returns an empty list. E.g. "a=1; path=/" goes through HttpCookie, while
        // "a=1; b=2" is split into two pairs. Exceptions from HttpCookie.parse are not caught here
        // and reach the caller.
        if(rawCookie.isEmpty() || rawCookie.isBlank()) {
            return ArrayList()
        } else if(rawCookie.containsCookieAttribute()) {
            return HttpCookie.parse(rawCookie).map {
                Cookie(namespace, domain, convertCookie(it, rawCookie)) }
        } else {
            return splitCookiePairs(rawCookie) {name, value -> Cookie(namespace, domain, CookieValues(name, value)) }
        }
    }

    @JvmStatic
    fun parseCookieValues(rawCookie: String) : List<CookieValues> {
        if(rawCookie.isEmpty() || rawCookie.isBlank()) {
            return ArrayList()
        } else if(rawCookie.containsCookieAttribute()) {
            return HttpCookie.parse(rawCookie).map {
                convertCookie(it, rawCookie) }
        } else {
            return splitCookiePairs(rawCookie, ::CookieValues)
        }
    }


    /**
     * Appends "name=value; " per entry in iteration order, so a=1 and b=2 give "a=1; b=2; ". An
     * empty collection gives an empty string.
     */
    fun joinCookieValues(cookies: Collection<CookieValues>) : String {
        if(cookies.isEmpty()) return ""
        val builder = StringBuilder()
        cookies.forEach {
            builder.append(it.toNameValueString())
            builder.append("; ")
        }
        return builder.toString()
    }

    @JvmStatic
    fun joinCookies(cookies: Collection<Cookie>): String {
        if(cookies.isEmpty()) return ""
        val builder = StringBuilder()
        cookies.forEach {
            builder.append(formatCookie(it))
            builder.append("; ")
        }
        return builder.toString()
    }

    @JvmStatic
    fun formatCookie(cookie: Cookie) : String {
        return "${cookie.name}=${cookie.value};"

    }

    /**
     * Drops leading empty pieces and keeps only pieces containing '='. Each is split at the first
     * '=' only, so "a=1; b=x=y; c" yields a→1 and b→x=y. Name and value are not trimmed around
     * '=', so "a = 1" gives "a " and " 1". Pairs where both parts are blank are removed.
     */
    private fun <T> splitCookiePairs(rawCookie: String, pairToItem: (String,String) -> T) : List<T> {
        val pairs = rawCookie.split(";").map { it.trim() }.dropWhile { it.isEmpty() }.dropWhile { it.isBlank() }.map { it.split("=", limit = 2) }.filter { it.size == 2 }
        return pairs.filter{ !it[0].isBlank() || !it[1].isBlank() }.map {pairToItem(it[0], it[1])}
    }

    /**
     * Expiry comes from rawCookie itself, not from the HttpCookie, and only in the four prefix
     * cases below.
     */
    private fun convertCookie(cookie: HttpCookie, rawCookie: String): CookieValues {
        val cookieValues = CookieValues(cookie.name, cookie.value)
        cookieValues.path = cookie.path
        cookieValues.comment = cookie.comment
        cookieValues.secure = cookie.secure
        try {
            if (rawCookie.startsWith("expires=", ignoreCase = true)) {
                // The value runs from after the attribute to the next ';'; with no ';' after it,
                // expires stays 0.
                val begin = rawCookie.indexOf("expires=") + "expires=".length
                val end = rawCookie.indexOf(";", begin)
                if (begin != -1 && end != -1) {
                    cookieValues.expires = SimpleDateFormat(expiresPattern, Locale.US).parse(rawCookie.substring(begin, end).trim()).time
                }
            } else if (rawCookie.startsWith("max-age=", ignoreCase = true)) {
                val begin = rawCookie.indexOf("max-age=") + "max-age=".length
                val end = rawCookie.indexOf(";", begin)
                if (begin != -1 && end != -1) {
                    // max-age is given in seconds
                    cookieValues.expires = System.currentTimeMillis() + rawCookie.substring(begin, end).trim().toLong() * 1000
                }
            } else if (rawCookie.startsWith("expires =", ignoreCase = true)) {
                val begin = rawCookie.indexOf("expires =") + "expires =".length
                val end = rawCookie.indexOf(";", begin)
                if (begin != -1 && end != -1) {
                    cookieValues.expires = SimpleDateFormat(expiresPattern, Locale.US).parse(rawCookie.substring(begin, end).trim()).time
                }
            } else if (rawCookie.startsWith("max-age =", ignoreCase = true)) {
                val begin = rawCookie.indexOf("max-age =") + "max-age =".length
                val end = rawCookie.indexOf(";", begin)
                if (begin != -1 && end != -1) {
                    // max-age is given in seconds
                    cookieValues.expires = System.currentTimeMillis() + rawCookie.substring(begin, end).trim().toLong() * 1000
                }
            }
        } catch (_: Throwable) {}
        return cookieValues
    }

    /**
     * Checks each trimmed ';' piece, ignoring case. "a=1; Secure=yes" matches, but "a=1; Secure"
     * does not, since each prefix includes '='.
     */
    private fun String.containsCookieAttribute(): Boolean {
        return split(";").map { it.trim() }.any { it.startsWith("max-age=", ignoreCase = true) || it.startsWith("secure=", ignoreCase = true)
                || it.startsWith("comment=", ignoreCase = true) || it.startsWith("path=", ignoreCase = true)
                || it.startsWith("domain=", ignoreCase = true)
                || it.startsWith("expires=", ignoreCase = true) }
    }

    @JvmStatic
    fun extractHost(rawUrlStr: String): String {
        val trimmed = rawUrlStr.trim()
        if (trimmed.isEmpty() || trimmed.isBlank()) return ""
        try {
            val url = URL(rawUrlStr)
            var host = url.host.orEmpty()
            if (host.startsWith("") && host.isNotEmpty())
                host = host.substring(0, host.length)
            return host
        } catch (_: Throwable) {
            val firstSlash = trimmed.indexOf('/')
            return if (firstSlash == -1){
                val domain = trimmed
                if (domain.startsWith("") && domain.isNotEmpty()) {
                    domain.substring(0, domain.length)
                } else domain
            } else {
                val domain = trimmed.substring(0, firstSlash)
                if (domain.startsWith("") && domain.isNotEmpty()) {
                    domain.substring(0, domain.length)
                } else domain
            }
        }
    }
}

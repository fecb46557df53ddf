/*
 * Backs ServerHeadersProvider with the platform WebView CookieManager and records in trackedUrls
 * each url passed to getCookies, getCookie or setCookies. getHeaders then reports cookies only for
 * urls that those earlier calls recorded. Every method is @Synchronized on the instance, which
 * guards trackedUrls.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication

import android.annotation.SuppressLint
import android.util.Log
import android.webkit.CookieManager
import com.torbelia.cookiestore.utils.CookieParser

class WebViewServerAuthentication() : ServerHeadersProvider {
  private val trackedUrls = hashSetOf<String>()
  private val cookieManager = CookieManager.getInstance()

  @Synchronized
  @SuppressLint("LongLogTag")
  override fun getHeaders(): Map<String, String> {
    Log.i("ServerAuthenticationOperationImpl", "trackedUrls: $trackedUrls")
    // Urls whose cookie lookup returns null are dropped. For example, if a and b are tracked and
    // only a has cookies, the result is a map with just a and its cookie string.
    return trackedUrls.map { url -> url to cookieManager.getCookie(url) }.filter { it.second != null }.toMap(hashMapOf())
  }

  @Synchronized
  override fun clear() {
    cookieManager.removeAllCookie()
    cookieManager.removeSessionCookie()
    // Emptying trackedUrls as well means getHeaders returns an empty map until new cookie calls
    // record urls again.
    trackedUrls.clear()
  }

  @Synchronized
  @SuppressLint("LongLogTag")
  override fun getCookies(url: String?): String {
    url ?: return ""
    trackedUrls.add(url)
    return cookieManager.getCookie(url) ?: return ""
  }

  @Synchronized
  override fun getCookie(url: String?, cookieName: String?): String {
    url ?: return ""
    cookieName ?: return ""
    trackedUrls.add(url)
    return CookieParser.parseCookieValues(cookieManager.getCookie(url) ?: return "").find { it.name == cookieName }?.value ?: return ""
  }

  @Synchronized
  override fun setCookies(url: String?, cookieValue: String?) {
    url ?: return
    trackedUrls.add(url)
    // A null cookieValue is treated as empty. setCookie is called once per item, with the
    // url's host.
    CookieParser.parseCookieValues(cookieValue ?: "").forEach { cookie -> cookieManager.setCookie(CookieParser.extractHost(url), cookie.toNameValueString()) }
  }

}

/*
 * Delegates every ServerHeadersProvider call to a GainingService2, passing the namespace given at
 * construction, so each instance reads and writes only under its own namespace. Cookies for a url
 * are kept as one string that getCookie parses to pick out a single value.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication

import com.torbelia.cookiestore.utils.CookieParser
import com.talvevan.fazonplus.gainersettings.GainingService as GainingService2

class NamespacedServerAuthentication(
  private val namespace: String,
  private val serviceHelper: GainingService2
) : ServerHeadersProvider {

  override fun getHeaders() = serviceHelper.getSettingsMap(namespace)

  override fun clear() = serviceHelper.removeUser(namespace)

  override fun getCookies(url: String?): String { return serviceHelper.getValue(namespace, url ?: return "") }

  override fun getCookie(url: String?, cookieName: String?): String {
    url ?: return ""
    cookieName ?: return ""
    // Returns the value of the first cookie whose name matches, or an empty string when no name
    // matches.
    for (cookie in CookieParser.parseCookieValues(serviceHelper.getValue(namespace, url))) if (cookie.name == cookieName) return cookie.value
    return ""
  }

  override fun setCookies(url: String?, cookieValue: String?) {
    url ?: return
    // A null cookieValue is saved as an empty string.
    if (cookieValue == null) serviceHelper.saveState(namespace, url, "") else serviceHelper.saveState(namespace, url, cookieValue)
  }
}

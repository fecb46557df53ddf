/*
 * Declares a cookie store keyed by domain, with single and bulk reads, saves from raw strings or
 * Cookie entities, and per-domain or full deletion.
 */
package unnamed;

import com.torbelia.cookiestore.database.entity.Cookie;

import java.util.Collection;
import java.util.Map;

public interface CookieStore {

    String getCookie(String domain, String name);

    Map<String, String> getCookies(String domainName);

    void clearAll();

    void saveCookie(String domain, String path, String cookies);

    void saveCookies(Collection<Cookie> cookies);

    void deleteCookies(String domain);

}

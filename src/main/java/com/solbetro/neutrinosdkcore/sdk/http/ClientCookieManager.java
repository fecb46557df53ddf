package com.solbetro.neutrinosdkcore.sdk.http;

/**
 * Cookie storage of one client. setCookies gets each raw Set-Cookie value with the URL it came
 * from; getCookies returns the Cookie header value to send to a URL.
 */
public interface ClientCookieManager {

    void setCookies(String url, String cookieHeader);

    String getCookies(String url);

    String getCookie(String url, String key);

    void clear();
}

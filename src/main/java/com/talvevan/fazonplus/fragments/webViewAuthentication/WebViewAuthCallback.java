/*
 * Contract for a web-view login flow: supplies the start URL, then receives a redirect URL or an
 * error text.
 */
package com.talvevan.fazonplus.fragments.webViewAuthentication;

public interface WebViewAuthCallback {
    void onRedirect(String redirectUrl);

    String getAuthUrl();

    void onError(String error);
}

/*
 * Extends ClientCookieManager with getHeaders, which returns header names mapped to string values.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication;

import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager;

import java.util.Map;

public interface ServerHeadersProvider extends ClientCookieManager {
    Map<String, String> getHeaders();
}

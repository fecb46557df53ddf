package com.solbetro.neutrinosdkcore.sdk.client;

/**
 * Sees every result of the client before its caller does.
 */
public interface JsMethodResultInterceptor {
    void intercept(JsMethodResult result);
}

package com.solbetro.neutrinosdkcore.sdk.client;

/**
 * A client that runs the server's JS engine and calls its functions.
 */
public interface JsClient {

    boolean addInterceptor(JsMethodResultInterceptor interceptor);

    boolean removeInterceptor(JsMethodResultInterceptor interceptor);

    JsMethodResultInterceptor removeInterceptorAt(int index);

    void removeAllInterceptors();

    void destroy();

    int getEngineVersion();

    boolean isNotAuthenticatedOnSite(JsMethodResult result);

    void forceSaveClientState();

    boolean forceRestoreClientState();

    void clearCookies();
}

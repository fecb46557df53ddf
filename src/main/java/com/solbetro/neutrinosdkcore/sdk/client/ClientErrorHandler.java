package com.solbetro.neutrinosdkcore.sdk.client;

/**
 * Told about alerts of the engine (JsError, indexed by the alert's code) and of the client.
 */
public interface ClientErrorHandler {

    void onJsError(JsError error);

    void onClientError(ClientError error);

    enum JsError {
        UNKNOWN,
        APP_UPDATE_REQUIRED
    }

    enum ClientError {
        ENGINE_CREATION_FAILED
    }
}

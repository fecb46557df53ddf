package com.solbetro.neutrinosdkcore.sdk.client.staff;

import org.json.JSONObject;

/**
 * An alert the engine attaches to a result; its code indexes ClientErrorHandler.JsError.
 */
public class ClientInternalErrorAlert {
    private final int code;
    private final String message;

    public ClientInternalErrorAlert(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ClientInternalErrorAlert parseFromJSON(JSONObject json) {
        return new ClientInternalErrorAlert(json.optInt("code", -1), json.optString("message", null));
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ClientInternalErrorAlert{code=" + code + ", message='" + message + "'}";
    }
}

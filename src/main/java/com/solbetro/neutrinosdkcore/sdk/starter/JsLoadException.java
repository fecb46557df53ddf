package com.solbetro.neutrinosdkcore.sdk.starter;

public class JsLoadException extends Exception {
    public JsLoadException(String message) {
        super(message);
    }

    public JsLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}

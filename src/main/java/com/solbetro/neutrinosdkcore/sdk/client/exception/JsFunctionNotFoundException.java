package com.solbetro.neutrinosdkcore.sdk.client.exception;

public class JsFunctionNotFoundException extends Exception {
    public JsFunctionNotFoundException(String message) {
        super(message);
    }
}

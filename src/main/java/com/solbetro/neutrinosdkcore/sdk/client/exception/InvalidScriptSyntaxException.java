package com.solbetro.neutrinosdkcore.sdk.client.exception;

public class InvalidScriptSyntaxException extends RuntimeException {
    public InvalidScriptSyntaxException(Throwable cause) {
        super(cause);
    }
}

package com.solbetro.neutrinosdkcore.sdk.starter;

/**
 * The kind of engine a client asks the server for.
 */
public enum EngineType {
    GENERAL("general");

    private final String key;

    EngineType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

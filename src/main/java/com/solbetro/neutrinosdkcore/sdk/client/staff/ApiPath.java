package com.solbetro.neutrinosdkcore.sdk.client.staff;

/**
 * Which app server the client talks to. The address is a setting, not a constant: the system
 * property "api_path.<name>" (e.g. api_path.release), else "api_path"; it ends with '/'.
 */
public enum ApiPath {
    RELEASE("release"),
    REMOTE_TEST("remote_test");

    private final String key;

    ApiPath(String key) {
        this.key = key;
    }

    public String getURL() {
        return System.getProperty("api_path." + key, System.getProperty("api_path"));
    }
}

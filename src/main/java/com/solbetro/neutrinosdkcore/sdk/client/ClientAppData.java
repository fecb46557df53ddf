package com.solbetro.neutrinosdkcore.sdk.client;

/**
 * What the client tells the server about the app.
 */
public class ClientAppData {
    private final String appVersion;

    public ClientAppData(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }
}

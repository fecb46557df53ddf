package com.solbetro.neutrinosdkcore.sdk.client.engine;

/**
 * An engine as the server hands it out: its build, its JS code and the hash of the code.
 */
public class JsEngine {
    private final int versionBuild;
    private final String code;
    private final String hash;

    public JsEngine(int versionBuild, String code, String hash) {
        this.versionBuild = versionBuild;
        this.code = code;
        this.hash = hash;
    }

    public int getVersionBuild() {
        return versionBuild;
    }

    public String getCode() {
        return code;
    }

    public String getHash() {
        return hash;
    }
}

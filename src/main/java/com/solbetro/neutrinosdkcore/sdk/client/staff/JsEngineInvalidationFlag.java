package com.solbetro.neutrinosdkcore.sdk.client.staff;

/**
 * Set when the server reports an engine build other than the one running.
 */
public class JsEngineInvalidationFlag {
    private volatile boolean shouldUpdate;

    public boolean isShouldUpdate() {
        return shouldUpdate;
    }

    public void setShouldUpdate(boolean shouldUpdate) {
        this.shouldUpdate = shouldUpdate;
    }
}

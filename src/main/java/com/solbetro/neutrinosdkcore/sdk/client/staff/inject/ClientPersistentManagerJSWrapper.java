package com.solbetro.neutrinosdkcore.sdk.client.staff.inject;

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

/**
 * The engine's own persistent values (it sees this as clientPersistentManagerWrapper), kept apart
 * from the client's keys by a prefix.
 */
public class ClientPersistentManagerJSWrapper {
    private static final String PREFIX = "engine_";
    private final ClientPersistentManager persistentManager;

    public ClientPersistentManagerJSWrapper(ClientPersistentManager persistentManager) {
        this.persistentManager = persistentManager;
    }

    public void put(String key, String value) {
        persistentManager.put(PREFIX + key, value);
    }

    public String get(String key, String defValue) {
        return persistentManager.get(PREFIX + key, defValue);
    }
}

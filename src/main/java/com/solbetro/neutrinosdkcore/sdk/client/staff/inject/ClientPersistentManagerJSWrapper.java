package com.solbetro.neutrinosdkcore.sdk.client.staff.inject;

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

/**
 * The client's persistent storage as the engine sees it (clientPersistentManagerWrapper). The
 * engine of the stand-in server keeps nothing there.
 */
public class ClientPersistentManagerJSWrapper {
    private final ClientPersistentManager persistentManager;

    public ClientPersistentManagerJSWrapper(ClientPersistentManager persistentManager) {
        this.persistentManager = persistentManager;
    }
}

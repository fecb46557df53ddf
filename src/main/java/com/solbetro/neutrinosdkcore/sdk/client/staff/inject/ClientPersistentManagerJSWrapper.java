package com.solbetro.neutrinosdkcore.sdk.client.staff.inject;

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;

/**
 * The client's persistent storage as the engine sees it (clientPersistentManagerWrapper): the
 * client hands it to every engine it loads, and it offers the engine no members of its own.
 */
public class ClientPersistentManagerJSWrapper {
    private final ClientPersistentManager persistentManager;

    public ClientPersistentManagerJSWrapper(ClientPersistentManager persistentManager) {
        this.persistentManager = persistentManager;
    }
}

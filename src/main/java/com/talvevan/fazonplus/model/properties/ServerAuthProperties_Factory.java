/*
 * Stateless factory that creates a fresh ServerAuthProperties on each get call; create always
 * returns the single shared instance.
 */
package com.talvevan.fazonplus.model.properties;

import unnamed.Factory;

public final class ServerAuthProperties_Factory implements Factory<ServerAuthProperties> {
    private static final ServerAuthProperties_Factory INSTANCE = new ServerAuthProperties_Factory();

    @Override
    public ServerAuthProperties get() {
        return new ServerAuthProperties();
    }

    public static Factory<ServerAuthProperties> create() {
        return INSTANCE;
    }
}

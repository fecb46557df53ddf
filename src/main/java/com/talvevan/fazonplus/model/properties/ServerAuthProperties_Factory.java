package com.talvevan.fazonplus.model.properties;

import unnamed.xz;

/**
 * One shared factory; every get() returns new ServerAuthProperties.
 */
public final class ServerAuthProperties_Factory implements xz<ServerAuthProperties> {
    private static final ServerAuthProperties_Factory INSTANCE = new ServerAuthProperties_Factory();

    @Override
    public ServerAuthProperties get() {
        return new ServerAuthProperties();
    }

    public static xz<ServerAuthProperties> create() {
        return INSTANCE;
    }
}

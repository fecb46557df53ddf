package com.talvevan.fazonplus.model.properties;

import unnamed.xz;

/**
 * The factory is one shared instance, yet each get() creates new AuthenticationAppProperties.
 */
public final class AuthenticationAppProperties_Factory implements xz<AuthenticationAppProperties> {
    private static final AuthenticationAppProperties_Factory INSTANCE = new AuthenticationAppProperties_Factory();

    @Override
    public AuthenticationAppProperties get() {
        return new AuthenticationAppProperties();
    }

    public static xz<AuthenticationAppProperties> create() {
        return INSTANCE;
    }
}

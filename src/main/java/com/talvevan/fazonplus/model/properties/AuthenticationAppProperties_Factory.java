/*
 * Stateless factory that creates a fresh AuthenticationAppProperties on each get call. Because it
 * holds nothing, create always returns the one shared factory.
 */
package com.talvevan.fazonplus.model.properties;

import unnamed.Factory;

public final class AuthenticationAppProperties_Factory implements Factory<AuthenticationAppProperties> {
    private static final AuthenticationAppProperties_Factory INSTANCE = new AuthenticationAppProperties_Factory();

    @Override
    public AuthenticationAppProperties get() {
        return new AuthenticationAppProperties();
    }

    public static Factory<AuthenticationAppProperties> create() {
        return INSTANCE;
    }
}

/*
 * Creates an AndroidResources from the Context the provider supplies. get() forwards to
 * newInstance(), and create() only wraps the provider.
 */
package com.talvevan.fazonplus.android;

import android.content.Context;

import unnamed.Factory;
import unnamed.Provider;

public final class SystemServicesFactory implements Factory {
    private final Provider<Context> contextProvider;

    public SystemServicesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public AndroidResources newInstance() {
        return new AndroidResources(this.contextProvider.get());
    }

    public static Factory<AndroidResources> create(Provider<Context> contextProvider) {
        return new SystemServicesFactory(contextProvider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}

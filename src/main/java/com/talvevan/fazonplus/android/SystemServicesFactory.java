package com.talvevan.fazonplus.android;

import android.content.Context;

import unnamed.xz;
import unnamed.zx;

/**
 * Each get() creates a new AndroidResources around the Context current at that call.
 */
public final class SystemServicesFactory implements xz {
    private final zx<Context> contextProvider;

    public SystemServicesFactory(zx<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public AndroidResources newInstance() {
        return new AndroidResources(this.contextProvider.get());
    }

    public static xz<AndroidResources> create(zx<Context> contextProvider) {
        return new SystemServicesFactory(contextProvider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}

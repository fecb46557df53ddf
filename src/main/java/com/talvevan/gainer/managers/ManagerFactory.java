package com.talvevan.gainer.managers;

import android.content.Context;

import unnamed.Factory;
import unnamed.Provider;

public final class ManagerFactory implements Factory<WakeLockManager> {

    private final Provider<Context> contextProvider;

    public ManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public WakeLockManager get() {
        return new WakeLockManager(contextProvider.get());
    }

    public static Factory<WakeLockManager> create(Provider<Context> contextProvider) {
        return new ManagerFactory(contextProvider);
    }
}

package com.talvevan.gainer.engine.storage;

import unnamed.CrashReporter;
import unnamed.Factory;
import unnamed.Provider;

public final class GainingParamsStorageFactory implements Factory<GainingParamsStorageImpl> {

    private final Provider<CrashReporter> logsProvider;

    public GainingParamsStorageFactory(Provider<CrashReporter> logsProvider) {
        this.logsProvider = logsProvider;
    }

    @Override
    public GainingParamsStorageImpl get() {
        return new GainingParamsStorageImpl(logsProvider.get());
    }

    public static Factory<GainingParamsStorageImpl> create(Provider<CrashReporter> logsProvider) {
        return new GainingParamsStorageFactory(logsProvider);
    }
}

package com.talvevan.gainer.engine;

import com.talvevan.gainer.engine.storage.GainingParamsStorage;
import com.talvevan.gainer.repositories.StateRepository;

import unnamed.CrashReporter;
import unnamed.Factory;
import unnamed.Provider;

public final class GainingEngineFactory implements Factory<GainingManagerImpl> {

    private final Provider<CrashReporter> logsProvider;
    private final Provider<GainingParamsStorage> storageProvider;
    private final Provider<WorkerPool> poolProvider;
    private final Provider<StateRepository> stateRepositoryProvider;

    public GainingEngineFactory(Provider<CrashReporter> logsProvider, Provider<GainingParamsStorage> storageProvider,
                                Provider<WorkerPool> poolProvider, Provider<StateRepository> stateRepositoryProvider) {
        this.logsProvider = logsProvider;
        this.storageProvider = storageProvider;
        this.poolProvider = poolProvider;
        this.stateRepositoryProvider = stateRepositoryProvider;
    }

    @Override
    public GainingManagerImpl get() {
        return new GainingManagerImpl(logsProvider.get(), storageProvider.get(), poolProvider.get(), stateRepositoryProvider.get());
    }

    public static Factory<GainingManagerImpl> create(Provider<CrashReporter> logsProvider, Provider<GainingParamsStorage> storageProvider,
                                                     Provider<WorkerPool> poolProvider, Provider<StateRepository> stateRepositoryProvider) {
        return new GainingEngineFactory(logsProvider, storageProvider, poolProvider, stateRepositoryProvider);
    }
}

package com.talvevan.gainer.engine;

import com.talvevan.gainer.engine.worker.WorkerFactory;

import unnamed.Factory;
import unnamed.Provider;

/**
 * Builds the workers' pool over the worker factory.
 */
public final class BridgeFactory implements Factory<WorkersPoolImpl> {

    private final Provider<WorkerFactory> workerFactoryProvider;

    public BridgeFactory(Provider<WorkerFactory> workerFactoryProvider) {
        this.workerFactoryProvider = workerFactoryProvider;
    }

    @Override
    public WorkersPoolImpl get() {
        return new WorkersPoolImpl(workerFactoryProvider.get());
    }

    public static Factory<WorkersPoolImpl> create(Provider<WorkerFactory> workerFactoryProvider) {
        return new BridgeFactory(workerFactoryProvider);
    }
}

package com.talvevan.gainer.repositories;

import unnamed.Factory;

/**
 * Builds a new BatteryStateStore on each get; the component scopes it.
 */
public final class BatteryStateRepositoryFactory implements Factory<BatteryStateStore> {

    private static final BatteryStateRepositoryFactory INSTANCE = new BatteryStateRepositoryFactory();

    @Override
    public BatteryStateStore get() {
        return new BatteryStateStore();
    }

    public static Factory<BatteryStateStore> create() {
        return INSTANCE;
    }
}

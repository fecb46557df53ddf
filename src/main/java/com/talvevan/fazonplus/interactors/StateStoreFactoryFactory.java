/*
 * Builds a StateStoreFactory from a provider of the Rx scheduler source. Each get() resolves the
 * provider and returns a new StateStoreFactory, and create() wraps the constructor.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class StateStoreFactoryFactory implements Factory {
  private final Provider<RxSourceProvider> rxScheduler;

  public StateStoreFactoryFactory(Provider<RxSourceProvider> rxScheduler) {
    this.rxScheduler = rxScheduler;
  }

  @Override
  public StateStoreFactory get() {
    return new StateStoreFactory(rxScheduler.get());
  }

  public static Factory<StateStoreFactory> create(Provider<RxSourceProvider> rxScheduler) {
    return new StateStoreFactoryFactory(rxScheduler);
  }
}

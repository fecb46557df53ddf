/*
 * Supplies the CoroutinesPoolsProvider that the module's getDispatchers returns, checked with
 * Preconditions2.checkNotNull. get() forwards to provide(), and the static method returns the
 * factory as Factory<CoroutinesPoolsProvider>.
 */
package com.talvevan.fazonplus.di.app;

import unnamed.CoroutinesPoolsProvider;
import unnamed.Factory;
import unnamed.Preconditions2;

public final class RootCheckerFactory implements Factory {
  private final AppModule coreModule;

  public RootCheckerFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CoroutinesPoolsProvider provide() {
    return Preconditions2.checkNotNull(
        coreModule.getDispatchers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CoroutinesPoolsProvider> newRootCheckerFactory(
      AppModule coreModule) {
    return new RootCheckerFactory(coreModule);
  }
}

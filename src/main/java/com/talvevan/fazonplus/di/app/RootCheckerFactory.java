package com.talvevan.fazonplus.di.app;

import unnamed.CoroutinesPoolsProvider;
import unnamed.xz;
import unnamed.ya;

/**
 * Supplies CoroutinesPoolsProvider from getDispatchers. AppComponent exposes it as getRootChecker.
 */
public final class RootCheckerFactory implements xz {
  private final AppModule coreModule;

  public RootCheckerFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The module is consulted on every call; nothing is cached.
   */
  public CoroutinesPoolsProvider provide() {
    return ya.a(
        coreModule.getDispatchers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<CoroutinesPoolsProvider> newRootCheckerFactory(
      AppModule coreModule) {
    return new RootCheckerFactory(coreModule);
  }
}

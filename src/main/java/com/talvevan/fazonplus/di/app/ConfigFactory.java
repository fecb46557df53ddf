/*
 * Looks up the NavigatorHolder through the stored module on every call and passes it through
 * Preconditions2.checkNotNull with the non-@Nullable message; get() only forwards to provide().
 */
package com.talvevan.fazonplus.di.app;

import unnamed.NavigatorHolder;
import unnamed.Factory;
import unnamed.Preconditions2;

/**
 * Supplies the NavigatorHolder from getNavigatorHolder. AppComponent exposes it as getConfig.
 */
public final class ConfigFactory implements Factory {
  private final AppModule coreModule;

  public ConfigFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public NavigatorHolder provide() {
    return Preconditions2.checkNotNull(
        coreModule.getNavigatorHolder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory under Factory<NavigatorHolder>.
   */
  public static Factory<NavigatorHolder> newConfigFactory(AppModule coreModule) {
    return new ConfigFactory(coreModule);
  }
}

/*
 * Supplies the AppDependencies returned by the module's getDependencies, checked with
 * Preconditions2.checkNotNull; get() is the untyped entry and simply forwards to provide().
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.di.AppDependencies;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class ComponentHolderFactory implements Factory {
  private final AppModule coreModule;

  public ComponentHolderFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public AppDependencies provide() {
    return Preconditions2.checkNotNull(
        coreModule.getDependencies(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Typed constructor wrapper returning Factory<AppDependencies>.
   */
  public static Factory<AppDependencies> newComponentHolderFactory(
      AppModule coreModule) {
    return new ComponentHolderFactory(coreModule);
  }
}

/*
 * Supplies the Context from the module's getAppContext, checked with Preconditions2.checkNotNull.
 * get() forwards to provide(), which asks the module again each time.
 */
package com.talvevan.fazonplus.di.app;

import android.content.Context;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class ContextFactory implements Factory {
  private final AppModule coreModule;

  public ContextFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Context provide() {
    return Preconditions2.checkNotNull(
        coreModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> newContextFactory(AppModule coreModule) {
    return new ContextFactory(coreModule);
  }
}

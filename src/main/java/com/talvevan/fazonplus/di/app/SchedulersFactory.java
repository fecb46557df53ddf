/*
 * Supplies the RxSourceProvider from the module's getSchedulers, checked with
 * Preconditions2.checkNotNull. get() forwards to provide(), which asks the module again each time.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class SchedulersFactory implements Factory {
  private final AppModule coreModule;

  public SchedulersFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public RxSourceProvider provide() {
    return Preconditions2.checkNotNull(
        coreModule.getSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Typed wrapper returning Factory<RxSourceProvider>.
   */
  public static Factory<RxSourceProvider> newSchedulersFactory(
      AppModule coreModule) {
    return new SchedulersFactory(coreModule);
  }
}

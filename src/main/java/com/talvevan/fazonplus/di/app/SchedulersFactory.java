package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.xz;
import unnamed.ya;

/**
 * Supplies RxSourceProvider from the module's getSchedulers. AppComponent exposes it under the
 * same name.
 */
public final class SchedulersFactory implements xz {
  private final AppModule coreModule;

  public SchedulersFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * No instance is stored; each call reaches the module.
   */
  public RxSourceProvider provide() {
    return ya.a(
        coreModule.getSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<RxSourceProvider> newSchedulersFactory(
      AppModule coreModule) {
    return new SchedulersFactory(coreModule);
  }
}

/*
 * Supplies the ActivityHolder returned by the module's getActivityProvider, checked with
 * Preconditions2.checkNotNull. get() forwards to provide(), which asks the module afresh on each
 * call.
 */
package com.talvevan.fazonplus.di.app;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class AppSettingsFactory implements Factory {
  private final AppModule coreModule;

  public AppSettingsFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ActivityHolder provide() {
    return Preconditions2.checkNotNull(
        coreModule.getActivityProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityHolder> newAppSettingsFactory(AppModule coreModule) {
    return new AppSettingsFactory(coreModule);
  }
}

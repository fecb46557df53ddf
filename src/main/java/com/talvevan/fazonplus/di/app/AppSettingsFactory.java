package com.talvevan.fazonplus.di.app;

import unnamed.xz;
import unnamed.ya;

/**
 * Supplies ActivityHolder from getActivityProvider. AppComponent exposes it as getAppSettings.
 */
public final class AppSettingsFactory implements xz {
  private final AppModule coreModule;

  public AppSettingsFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Each call goes to the module; no instance is held here.
   */
  public ActivityHolder provide() {
    return ya.a(
        coreModule.getActivityProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<ActivityHolder> newAppSettingsFactory(AppModule coreModule) {
    return new AppSettingsFactory(coreModule);
  }
}

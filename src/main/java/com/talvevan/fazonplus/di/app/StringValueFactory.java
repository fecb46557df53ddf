package com.talvevan.fazonplus.di.app;

import unnamed.xz;
import unnamed.ya;

/**
 * Supplies the String from getSdkToken and needs no dependencies besides the module.
 */
public final class StringValueFactory implements xz {
  private final AppModule coreModule;

  public StringValueFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The token is read from the module on every call, not stored here.
   */
  public String provide() {
    return ya.a(
        coreModule.getSdkToken(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<String> newStringValueFactory(AppModule coreModule) {
    return new StringValueFactory(coreModule);
  }
}

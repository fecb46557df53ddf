/*
 * Supplies the String from the module's getSdkToken, checked with Preconditions2.checkNotNull.
 * get() forwards to provide(), and the static method returns the factory as Factory<String>.
 */
package com.talvevan.fazonplus.di.app;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class StringValueFactory implements Factory {
  private final AppModule coreModule;

  public StringValueFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public String provide() {
    return Preconditions2.checkNotNull(
        coreModule.getSdkToken(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> newStringValueFactory(AppModule coreModule) {
    return new StringValueFactory(coreModule);
  }
}

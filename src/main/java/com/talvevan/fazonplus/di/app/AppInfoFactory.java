/*
 * Supplies the MessageLogger from the module's getLogger, checked with Preconditions2.checkNotNull
 * on every get() or provide(); the static method is only a typed constructor wrapper.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.MessageLogger;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class AppInfoFactory implements Factory {
  private final AppModule coreModule;

  public AppInfoFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public MessageLogger provide() {
    return Preconditions2.checkNotNull(
        coreModule.getLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageLogger> newAppInfoFactory(AppModule coreModule) {
    return new AppInfoFactory(coreModule);
  }
}

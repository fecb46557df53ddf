/*
 * Supplies the module's getDebugBuild value as a Boolean, passed on as returned with no check of
 * its own; get() forwards to provide().
 */
package com.talvevan.fazonplus.di.app;

import unnamed.Factory;

public final class BooleanFlagFactory implements Factory {
  private final AppModule coreModule;

  public BooleanFlagFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public Boolean provide() {
    return coreModule.getDebugBuild();
  }

  public static Factory<Boolean> newFlagFactory(AppModule coreModule) {
    return new BooleanFlagFactory(coreModule);
  }
}

/*
 * Reads the event bus from the stored module on each call and passes it through
 * Preconditions2.checkNotNull with the non-@Nullable message.
 */
package com.talvevan.fazonplus.di.app;

import unnamed.Factory;
import unnamed.Preconditions2;

/**
 * Supplies com.torbelia.rxbus.RxBus from getRxBus. AppComponent exposes it as getEventBus.
 */
public final class RxBusFactory implements Factory {
  private final AppModule coreModule;

  public RxBusFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The RxBus type is named in full here because there is no import for it.
   */
  public com.torbelia.rxbus.RxBus provide() {
    return Preconditions2.checkNotNull(
        coreModule.getRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.torbelia.rxbus.RxBus> newRxBusFactory(AppModule coreModule) {
    return new RxBusFactory(coreModule);
  }
}

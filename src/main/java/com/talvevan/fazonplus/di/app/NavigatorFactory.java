/*
 * Supplies the AppNavigator the module's getRouter returns, checked with
 * Preconditions2.checkNotNull. get() forwards to provide(), and the static method wraps the
 * constructor as Factory<AppNavigator>.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.navigation.AppNavigator;

import unnamed.Factory;
import unnamed.Preconditions2;

public final class NavigatorFactory implements Factory {
  private final AppModule coreModule;

  public NavigatorFactory(AppModule coreModule) {
    this.coreModule = coreModule;
  }

  @Override
  public Object get() {
    return provide();
  }

  public AppNavigator provide() {
    return Preconditions2.checkNotNull(
        coreModule.getRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppNavigator> newNavigatorFactory(AppModule coreModule) {
    return new NavigatorFactory(coreModule);
  }
}

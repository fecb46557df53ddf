/*
 * Supplies a UserMessagesBus built by the module's createUserMessagesBus from a ResourceProvider
 * and a MessageLogger, both fetched from providers, then checked with Preconditions2.checkNotNull.
 * Both providers are read only inside provide(), so each new bus request asks them again.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.MessageLogger;
import com.talvevan.fazonplus.android.ResourceProvider;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class UserMessagesBusFactory implements Factory {
  private final AppModule coreModule;

  /**
   * Yields the ResourceProvider passed first to createUserMessagesBus.
   */
  private final Provider<ResourceProvider> activityRouterProvider;

  private final Provider<MessageLogger> appInfoProvider;

  public UserMessagesBusFactory(
      AppModule coreModule,
      Provider<ResourceProvider> activityRouterProvider,
      Provider<MessageLogger> appInfoProvider) {
    this.coreModule = coreModule;
    this.activityRouterProvider = activityRouterProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserMessagesBus provide() {
    return Preconditions2.checkNotNull(
        coreModule.createUserMessagesBus(activityRouterProvider.get(), appInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserMessagesBus> newUserMessagesBusFactory(
      AppModule coreModule,
      Provider<ResourceProvider> activityRouterProvider,
      Provider<MessageLogger> appInfoProvider) {
    return new UserMessagesBusFactory(coreModule, activityRouterProvider, appInfoProvider);
  }
}

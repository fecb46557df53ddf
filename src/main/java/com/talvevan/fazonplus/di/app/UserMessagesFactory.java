/*
 * Supplies an ExtendedUserMessagesBus that the module's createUserMessagesProvider builds from a
 * UserMessagesBus and a ResourceProvider, both taken from providers, and checks it with
 * Preconditions2.checkNotNull. Each provide() fetches both dependencies again, so whether the bus
 * is shared with other users depends on the provider passed in.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.android.ResourceProvider;
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;

import unnamed.Factory;
import unnamed.Preconditions2;
import unnamed.Provider;

public final class UserMessagesFactory implements Factory {
  private final AppModule coreModule;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  /**
   * Yields the ResourceProvider given second to createUserMessagesProvider.
   */
  private final Provider<ResourceProvider> activityRouterProvider;

  public UserMessagesFactory(
      AppModule coreModule,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<ResourceProvider> activityRouterProvider) {
    this.coreModule = coreModule;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.activityRouterProvider = activityRouterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ExtendedUserMessagesBus provide() {
    return Preconditions2.checkNotNull(
        coreModule.createUserMessagesProvider(
            userMessagesBusProvider.get(), activityRouterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExtendedUserMessagesBus> newUserMessagesFactory(
      AppModule coreModule,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<ResourceProvider> activityRouterProvider) {
    return new UserMessagesFactory(coreModule, userMessagesBusProvider, activityRouterProvider);
  }
}

package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.android.ResourceProvider;
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;

import unnamed.xz;
import unnamed.ya;
import unnamed.zx;

/**
 * Builds ExtendedUserMessagesBus on top of a UserMessagesBus and a ResourceProvider. Here too,
 * activityRouterProvider yields a ResourceProvider.
 */
public final class UserMessagesFactory implements xz {
  private final AppModule coreModule;

  private final zx<UserMessagesBus> userMessagesBusProvider;

  private final zx<ResourceProvider> activityRouterProvider;

  public UserMessagesFactory(
      AppModule coreModule,
      zx<UserMessagesBus> userMessagesBusProvider,
      zx<ResourceProvider> activityRouterProvider) {
    this.coreModule = coreModule;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.activityRouterProvider = activityRouterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * The bus is fetched before the resource provider. Whether each call wraps the same bus depends
   * on that provider.
   */
  public ExtendedUserMessagesBus provide() {
    return ya.a(
        coreModule.createUserMessagesProvider(
            userMessagesBusProvider.get(), activityRouterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<ExtendedUserMessagesBus> newUserMessagesFactory(
      AppModule coreModule,
      zx<UserMessagesBus> userMessagesBusProvider,
      zx<ResourceProvider> activityRouterProvider) {
    return new UserMessagesFactory(coreModule, userMessagesBusProvider, activityRouterProvider);
  }
}

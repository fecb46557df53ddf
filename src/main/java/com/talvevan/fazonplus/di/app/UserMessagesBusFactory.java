package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.MessageLogger;
import com.talvevan.fazonplus.android.ResourceProvider;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;

import unnamed.xz;
import unnamed.ya;
import unnamed.zx;

/**
 * Builds UserMessagesBus from a ResourceProvider and a MessageLogger. The field
 * activityRouterProvider yields a ResourceProvider, not an ActivityRouter.
 */
public final class UserMessagesBusFactory implements xz {
  private final AppModule coreModule;

  private final zx<ResourceProvider> activityRouterProvider;

  private final zx<MessageLogger> appInfoProvider;

  public UserMessagesBusFactory(
      AppModule coreModule,
      zx<ResourceProvider> activityRouterProvider,
      zx<MessageLogger> appInfoProvider) {
    this.coreModule = coreModule;
    this.activityRouterProvider = activityRouterProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Left-to-right argument evaluation fetches the resource provider before the logger. Both are
   * fetched again on every call.
   */
  public UserMessagesBus provide() {
    return ya.a(
        coreModule.createUserMessagesBus(activityRouterProvider.get(), appInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static xz<UserMessagesBus> newUserMessagesBusFactory(
      AppModule coreModule,
      zx<ResourceProvider> activityRouterProvider,
      zx<MessageLogger> appInfoProvider) {
    return new UserMessagesBusFactory(coreModule, activityRouterProvider, appInfoProvider);
  }
}

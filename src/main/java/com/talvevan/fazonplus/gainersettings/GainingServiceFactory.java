/*
 * Dependency-injection factory that builds a GainingServiceHelper from four providers: Context,
 * UserPointsRepository2, MessageDisplay and AnalyticsTracker. The constructor only stores the
 * providers. Each get or createInstance call asks all four providers again and constructs a new
 * helper, so whether the underlying objects are shared is decided by the providers.
 */
package com.talvevan.fazonplus.gainersettings;

import android.content.Context;

import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.helpers.MessageDisplay;
import com.talvevan.fazonplus.repositories.UserPointsRepository2;

import unnamed.Factory;
import unnamed.Provider;

public final class GainingServiceFactory implements Factory {

  private final Provider<Context> contextProvider;

  private final Provider<UserPointsRepository2> repositoryProvider;

  private final Provider<MessageDisplay> helperProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  @Override
  public Object get() {
    return createInstance();
  }

  public GainingServiceFactory(
      Provider<Context> contextProvider,
      Provider<UserPointsRepository2> repositoryProvider,
      Provider<MessageDisplay> helperProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public GainingServiceHelper createInstance() {
    // Providers are resolved in field order and passed by position, so this argument list must
    // stay aligned with the GainingServiceHelper constructor.
    return new GainingServiceHelper(contextProvider.get(), repositoryProvider.get(),
        helperProvider.get(), analyticsProvider.get());
  }

  /**
   * Static entry point; the returned factory does nothing until get is called, and the raw
   * instance is returned under the typed Factory<GainingServiceHelper> view.
   */
  public static Factory<GainingServiceHelper> create(
      Provider<Context> contextProvider,
      Provider<UserPointsRepository2> repositoryProvider,
      Provider<MessageDisplay> helperProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new GainingServiceFactory(contextProvider, repositoryProvider, helperProvider,
        analyticsProvider);
  }

}

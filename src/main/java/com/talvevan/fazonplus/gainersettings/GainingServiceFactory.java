package com.talvevan.fazonplus.gainersettings;

import android.content.Context;

import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.helpers.MessageDisplay;
import com.talvevan.fazonplus.repositories.GainingRepository;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds a GainingServiceHelper from four held dependency sources. get() and createInstance() do
 * the same thing, and get() returns it as a plain Object.
 */
public final class GainingServiceFactory implements xz {

  private final zx<Context> contextProvider;

  private final zx<GainingRepository> repositoryProvider;

  private final zx<MessageDisplay> helperProvider;

  private final zx<AnalyticsTracker> analyticsProvider;

  @Override
  public Object get() {
    return createInstance();
  }

  public GainingServiceFactory(
      zx<Context> contextProvider,
      zx<GainingRepository> repositoryProvider,
      zx<MessageDisplay> helperProvider,
      zx<AnalyticsTracker> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Every call reads all four sources again, in constructor order, and constructs a new helper.
   * Nothing is cached in this factory.
   */
  public GainingServiceHelper createInstance() {
    return new GainingServiceHelper(contextProvider.get(), repositoryProvider.get(),
        helperProvider.get(), analyticsProvider.get());
  }

  /**
   * Static entry point that returns the factory typed by what it builds.
   */
  public static xz<GainingServiceHelper> create(
      zx<Context> contextProvider,
      zx<GainingRepository> repositoryProvider,
      zx<MessageDisplay> helperProvider,
      zx<AnalyticsTracker> analyticsProvider) {
    return new GainingServiceFactory(contextProvider, repositoryProvider, helperProvider,
        analyticsProvider);
  }

}

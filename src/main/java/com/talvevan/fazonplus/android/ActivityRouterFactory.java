/*
 * Builds an ActivityRouterImpl from a Preferences instance and an AnalyticsTracker, each taken
 * from its own provider. get() forwards to newInstance(), and create() only wraps the two
 * providers, so nothing is built until get() or newInstance() is called.
 */
package com.talvevan.fazonplus.android;

import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.managers.Preferences;

import unnamed.Factory;
import unnamed.Provider;

public final class ActivityRouterFactory implements Factory {
    private final Provider<Preferences> userManagerProvider;
    private final Provider<AnalyticsTracker> trackerProvider;

    public ActivityRouterFactory(Provider<Preferences> userManagerProvider, Provider<AnalyticsTracker> trackerProvider) {
        this.userManagerProvider = userManagerProvider;
        this.trackerProvider = trackerProvider;
    }

    public ActivityRouterImpl newInstance() {
        // Both providers are read again on every call, so each call returns a new router rather
        // than a shared one.
        return new ActivityRouterImpl(this.userManagerProvider.get(), this.trackerProvider.get());
    }

    public static Factory<ActivityRouterImpl> create(Provider<Preferences> userManagerProvider, Provider<AnalyticsTracker> trackerProvider) {
        return new ActivityRouterFactory(userManagerProvider, trackerProvider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}

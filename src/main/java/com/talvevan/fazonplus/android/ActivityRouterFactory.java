package com.talvevan.fazonplus.android;

import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.managers.Preferences;

import unnamed.xz;
import unnamed.zx;

/**
 * Each get() builds a fresh ActivityRouterImpl from whatever the two providers return at that
 * moment.
 */
public final class ActivityRouterFactory implements xz {
    private final zx<Preferences> userManagerProvider;
    private final zx<AnalyticsTracker> trackerProvider;

    public ActivityRouterFactory(zx<Preferences> userManagerProvider, zx<AnalyticsTracker> trackerProvider) {
        this.userManagerProvider = userManagerProvider;
        this.trackerProvider = trackerProvider;
    }

    public ActivityRouterImpl newInstance() {
        // The argument order, Preferences then AnalyticsTracker, must match the ActivityRouterImpl
        // constructor.
        return new ActivityRouterImpl(this.userManagerProvider.get(), this.trackerProvider.get());
    }

    public static xz<ActivityRouterImpl> create(zx<Preferences> userManagerProvider, zx<AnalyticsTracker> trackerProvider) {
        return new ActivityRouterFactory(userManagerProvider, trackerProvider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}

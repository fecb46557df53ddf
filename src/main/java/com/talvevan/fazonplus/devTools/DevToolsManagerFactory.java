/*
 * Produces DevToolsPresenter objects from a Context, an ActivityRouter and a StateStoreFactory,
 * reading all three providers on each get(). get() and provideDevToolsManager() do the same work.
 * create() just wraps the constructor so the result can be held as a Factory.
 */
package com.talvevan.fazonplus.devTools;

import android.content.Context;

import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.interactors.StateStoreFactory;

import unnamed.Factory;
import unnamed.Provider;

public final class DevToolsManagerFactory implements Factory<DevToolsPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<ActivityRouter> activityRouterProvider;

    /**
     * Supplies the StateStoreFactory, which is the presenter's third argument.
     */
    private final Provider<StateStoreFactory> interactorProvider;

    public DevToolsManagerFactory(Provider<Context> contextProvider, Provider<ActivityRouter> activityRouterProvider, Provider<StateStoreFactory> interactorProvider) {
        this.contextProvider = contextProvider;
        this.activityRouterProvider = activityRouterProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public DevToolsPresenter get() {
        return provideDevToolsManager();
    }

    public DevToolsPresenter provideDevToolsManager() {
        // Each call creates a separate presenter and asks each provider again: context first,
        // router second, store factory third.
        return new DevToolsPresenter(contextProvider.get(), activityRouterProvider.get(), interactorProvider.get());
    }

    public static Factory<DevToolsPresenter> create(Provider<Context> contextProvider, Provider<ActivityRouter> activityRouterProvider, Provider<StateStoreFactory> interactorProvider) {
        return new DevToolsManagerFactory(contextProvider, activityRouterProvider, interactorProvider);
    }
}

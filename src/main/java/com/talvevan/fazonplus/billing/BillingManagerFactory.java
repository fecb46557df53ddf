/*
 * Builds a BillingManagerImpl by pulling one value from each of eight providers and passing them
 * to its constructor. The providers themselves are stored, so nothing is resolved until get()
 * runs. get() and provideBillingManager() do the same work, so callers may use either. The static
 * create method and the public constructor produce the same factory.
 */
package com.talvevan.fazonplus.billing;

import android.content.Context;

import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.billing.server.BillingApi;
import com.talvevan.fazonplus.di.AppComponent;
import com.talvevan.fazonplus.di.app.ActivityHolder;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.interactors.StateStoreFactory;
import com.talvevan.fazonplus.model.account.AccountInfo;

import unnamed.Factory;
import unnamed.Provider;

public final class BillingManagerFactory implements Factory<BillingManagerImpl> {
    private final Provider<StateStoreFactory> interactorProvider;

    private final Provider<AccountInfo> accountInfoProvider;

    private final Provider<Context> contextProvider;

    private final Provider<BillingApi> billingApiProvider;

    /**
     * Supplies the ActivityHolder, which offers the current AppCompatActivity as an optional
     * value.
     */
    private final Provider<ActivityHolder> appModuleProvider;

    private final Provider<ErrorsHandler> helpersProvider;

    private final Provider<AnalyticsTracker> analyticsProvider;

    /**
     * Supplies the AppComponent that goes in as the last constructor argument.
     */
    private final Provider<AppComponent> lifecycleProvider;

    public BillingManagerFactory(Provider<StateStoreFactory> interactorProvider, Provider<AccountInfo> accountInfoProvider, Provider<Context> contextProvider, Provider<BillingApi> billingApiProvider, Provider<ActivityHolder> appModuleProvider, Provider<ErrorsHandler> helpersProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<AppComponent> lifecycleProvider) {
        this.interactorProvider = interactorProvider;
        this.accountInfoProvider = accountInfoProvider;
        this.contextProvider = contextProvider;
        this.billingApiProvider = billingApiProvider;
        this.appModuleProvider = appModuleProvider;
        this.helpersProvider = helpersProvider;
        this.analyticsProvider = analyticsProvider;
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public BillingManagerImpl get() {
        return provideBillingManager();
    }

    public BillingManagerImpl provideBillingManager() {
        // Each call asks every provider once and builds a new BillingManagerImpl. The argument
        // order must match the BillingManagerImpl constructor's parameter order.
        return new BillingManagerImpl(interactorProvider.get(), accountInfoProvider.get(), contextProvider.get(), billingApiProvider.get(), appModuleProvider.get(), helpersProvider.get(), analyticsProvider.get(), lifecycleProvider.get());
    }

    /**
     * Same as calling the constructor, but typed as Factory so callers depend only on get().
     */
    public static Factory<BillingManagerImpl> create(Provider<StateStoreFactory> interactorProvider, Provider<AccountInfo> accountInfoProvider, Provider<Context> contextProvider, Provider<BillingApi> billingApiProvider, Provider<ActivityHolder> appModuleProvider, Provider<ErrorsHandler> helpersProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<AppComponent> lifecycleProvider) {
        return new BillingManagerFactory(interactorProvider, accountInfoProvider, contextProvider, billingApiProvider, appModuleProvider, helpersProvider, analyticsProvider, lifecycleProvider);
    }
}

package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.interactors.operation.AccountSessionStore;
import com.talvevan.fazonplus.managers.Preferences;
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;
import com.talvevan.fazonplus.storages.posts.PostsDao;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds AccountDataDropperImpl from nine sources: schedulers, the event bus, the two account
 * repositories, the session store, preferences, analytics, and the user and post DAOs.
 */
public final class ListInteractorFactory implements xz {

    private final zx<RxSourceProvider> schedulersProvider;

    private final zx<com.torbelia.rxbus.a> rxBusProvider;

    private final zx<AccountsRepository> accountsRepositoryProvider;

    private final zx<AccountsBundleRepositoryProvider> repositoryProvider;

    private final zx<AccountSessionStore> operationProvider;

    private final zx<Preferences> managersProvider;

    private final zx<AnalyticsTracker> analyticsProvider;

    private final zx<InstagramUserInfoDao> usersStorageProvider;

    private final zx<PostsDao> postsStorageProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public ListInteractorFactory(
            zx<RxSourceProvider> schedulersProvider,
            zx<com.torbelia.rxbus.a> rxBusProvider,
            zx<AccountsRepository> accountsRepositoryProvider,
            zx<AccountsBundleRepositoryProvider> repositoryProvider,
            zx<AccountSessionStore> operationProvider,
            zx<Preferences> managersProvider,
            zx<AnalyticsTracker> analyticsProvider,
            zx<InstagramUserInfoDao> usersStorageProvider,
            zx<PostsDao> postsStorageProvider) {
        this.schedulersProvider = schedulersProvider;
        this.rxBusProvider = rxBusProvider;
        this.accountsRepositoryProvider = accountsRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
        this.operationProvider = operationProvider;
        this.managersProvider = managersProvider;
        this.analyticsProvider = analyticsProvider;
        this.usersStorageProvider = usersStorageProvider;
        this.postsStorageProvider = postsStorageProvider;
    }

    /**
     * Arguments follow the constructor order of AccountDataDropperImpl. accountsRepositoryProvider
     * and repositoryProvider hold different types, so a swap is caught at compile time. Each call
     * fetches all nine sources again.
     */
    public AccountDataDropperImpl createInstance() {
        return new AccountDataDropperImpl(schedulersProvider.get(), rxBusProvider.get(),
                accountsRepositoryProvider.get(), repositoryProvider.get(), operationProvider.get(),
                managersProvider.get(), analyticsProvider.get(), usersStorageProvider.get(),
                postsStorageProvider.get());
    }

    public static xz<AccountDataDropperImpl> create(
            zx<RxSourceProvider> schedulersProvider,
            zx<com.torbelia.rxbus.a> rxBusProvider,
            zx<AccountsRepository> accountsRepositoryProvider,
            zx<AccountsBundleRepositoryProvider> repositoryProvider,
            zx<AccountSessionStore> operationProvider,
            zx<Preferences> managersProvider,
            zx<AnalyticsTracker> analyticsProvider,
            zx<InstagramUserInfoDao> usersStorageProvider,
            zx<PostsDao> postsStorageProvider) {
        return new ListInteractorFactory(schedulersProvider, rxBusProvider,
                accountsRepositoryProvider, repositoryProvider, operationProvider, managersProvider,
                analyticsProvider, usersStorageProvider, postsStorageProvider);
    }

}

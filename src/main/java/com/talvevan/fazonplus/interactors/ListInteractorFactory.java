/*
 * Dependency-injection factory that builds AccountDataDropperImpl from nine providers. They are,
 * in order, schedulers, RxBus, accounts repository, accounts bundle repository provider, account
 * session store, preferences, analytics tracker, user info DAO and posts DAO. The constructor only
 * stores them. Each get or createInstance call resolves all nine again and constructs a new
 * AccountDataDropperImpl, so any sharing of the underlying objects is decided by the providers.
 * The static create method returns the factory typed for AccountDataDropperImpl.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.interactors.operation.AccountSessionStore;
import com.talvevan.fazonplus.managers.Preferences;
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;
import com.talvevan.fazonplus.storages.posts.PostsDao;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class ListInteractorFactory implements Factory {

    private final Provider<RxSourceProvider> schedulersProvider;

    private final Provider<com.torbelia.rxbus.RxBus> rxBusProvider;

    private final Provider<AccountsRepository> accountsRepositoryProvider;

    /**
     * Its get returns an AccountsBundleRepositoryProvider object, not a repository, which is then
     * handed over as is.
     */
    private final Provider<AccountsBundleRepositoryProvider> repositoryProvider;

    /**
     * Supplies the AccountSessionStore from the operation package, the fifth constructor argument.
     */
    private final Provider<AccountSessionStore> operationProvider;

    /**
     * Supplies Preferences from the managers package.
     */
    private final Provider<Preferences> managersProvider;

    private final Provider<AnalyticsTracker> analyticsProvider;

    /**
     * The two DAO providers come last, user info before posts; the posts DAO is the storages.posts
     * type, not the one UserMessagesInteractorFactory imports.
     */
    private final Provider<InstagramUserInfoDao> usersStorageProvider;

    private final Provider<PostsDao> postsStorageProvider;

    @Override
    public Object get() {
        // Returns Object because Factory is implemented raw; the value is a freshly built
        // AccountDataDropperImpl.
        return createInstance();
    }

    public ListInteractorFactory(
            Provider<RxSourceProvider> schedulersProvider,
            Provider<com.torbelia.rxbus.RxBus> rxBusProvider,
            Provider<AccountsRepository> accountsRepositoryProvider,
            Provider<AccountsBundleRepositoryProvider> repositoryProvider,
            Provider<AccountSessionStore> operationProvider,
            Provider<Preferences> managersProvider,
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<InstagramUserInfoDao> usersStorageProvider,
            Provider<PostsDao> postsStorageProvider) {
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

    public AccountDataDropperImpl createInstance() {
        // All nine providers are resolved in field order and passed by position. Any reordering of
        // the AccountDataDropperImpl constructor must be mirrored here and in both parameter
        // lists.
        return new AccountDataDropperImpl(schedulersProvider.get(), rxBusProvider.get(),
                accountsRepositoryProvider.get(), repositoryProvider.get(), operationProvider.get(),
                managersProvider.get(), analyticsProvider.get(), usersStorageProvider.get(),
                postsStorageProvider.get());
    }

    /**
     * Static entry point with the constructor's parameter order; the raw instance is returned as
     * Factory<AccountDataDropperImpl>.
     */
    public static Factory<AccountDataDropperImpl> create(
            Provider<RxSourceProvider> schedulersProvider,
            Provider<com.torbelia.rxbus.RxBus> rxBusProvider,
            Provider<AccountsRepository> accountsRepositoryProvider,
            Provider<AccountsBundleRepositoryProvider> repositoryProvider,
            Provider<AccountSessionStore> operationProvider,
            Provider<Preferences> managersProvider,
            Provider<AnalyticsTracker> analyticsProvider,
            Provider<InstagramUserInfoDao> usersStorageProvider,
            Provider<PostsDao> postsStorageProvider) {
        return new ListInteractorFactory(schedulersProvider, rxBusProvider,
                accountsRepositoryProvider, repositoryProvider, operationProvider, managersProvider,
                analyticsProvider, usersStorageProvider, postsStorageProvider);
    }

}

/*
 * Dependency-injection factory that builds FollowersPagedLoader from five providers: Api,
 * schedulers, FollowerDao, errors handler and ServerPropertiesRepository. The constructor only
 * stores them, and each get or createInstance call resolves all five again and constructs a new
 * loader.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository;
import com.talvevan.fazonplus.storages.test.FollowerDao;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class SettingsInteractorFactory implements Factory {

    private final Provider<Api> apiProvider;

    private final Provider<RxSourceProvider> schedulersProvider;

    /**
     * Supplies the FollowerDao from the storages.test package; it sits third, before the errors
     * handler.
     */
    private final Provider<FollowerDao> testStorageProvider;

    /**
     * The errors handler is fourth here, while most sibling factories pass it third.
     */
    private final Provider<ErrorsHandler> helperProvider;

    /**
     * Supplies the ServerPropertiesRepository, passed last.
     */
    private final Provider<ServerPropertiesRepository> repositoryProvider;

    @Override
    public Object get() {
        // Returns Object because Factory is implemented raw; the value is a fresh
        // FollowersPagedLoader.
        return createInstance();
    }

    public SettingsInteractorFactory(
            Provider<Api> apiProvider,
            Provider<RxSourceProvider> schedulersProvider,
            Provider<FollowerDao> testStorageProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<ServerPropertiesRepository> repositoryProvider) {
        this.apiProvider = apiProvider;
        this.schedulersProvider = schedulersProvider;
        this.testStorageProvider = testStorageProvider;
        this.helperProvider = helperProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public FollowersPagedLoader createInstance() {
        // Arguments are passed by position in field order, which must match the
        // FollowersPagedLoader constructor.
        return new FollowersPagedLoader(apiProvider.get(), schedulersProvider.get(),
                testStorageProvider.get(), helperProvider.get(), repositoryProvider.get());
    }

    /**
     * Static entry point keeping the constructor's parameter order; nothing is resolved until get
     * runs.
     */
    public static Factory<FollowersPagedLoader> create(
            Provider<Api> apiProvider,
            Provider<RxSourceProvider> schedulersProvider,
            Provider<FollowerDao> testStorageProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<ServerPropertiesRepository> repositoryProvider) {
        return new SettingsInteractorFactory(apiProvider, schedulersProvider,
                testStorageProvider, helperProvider, repositoryProvider);
    }

}

package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository;
import com.talvevan.fazonplus.storages.test.FollowerDao;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds FollowersPagedLoader. The FollowerDao source comes third, between schedulers and the
 * errors handler.
 */
public final class SettingsInteractorFactory implements xz {

    private final zx<Api> apiProvider;

    private final zx<RxSourceProvider> schedulersProvider;

    private final zx<FollowerDao> testStorageProvider;

    private final zx<ErrorsHandler> helperProvider;

    private final zx<ServerPropertiesRepository> repositoryProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public SettingsInteractorFactory(
            zx<Api> apiProvider,
            zx<RxSourceProvider> schedulersProvider,
            zx<FollowerDao> testStorageProvider,
            zx<ErrorsHandler> helperProvider,
            zx<ServerPropertiesRepository> repositoryProvider) {
        this.apiProvider = apiProvider;
        this.schedulersProvider = schedulersProvider;
        this.testStorageProvider = testStorageProvider;
        this.helperProvider = helperProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Arguments follow the constructor order of FollowersPagedLoader. Each call fetches all five
     * sources again and builds a new loader.
     */
    public FollowersPagedLoader createInstance() {
        return new FollowersPagedLoader(apiProvider.get(), schedulersProvider.get(),
                testStorageProvider.get(), helperProvider.get(), repositoryProvider.get());
    }

    public static xz<FollowersPagedLoader> create(
            zx<Api> apiProvider,
            zx<RxSourceProvider> schedulersProvider,
            zx<FollowerDao> testStorageProvider,
            zx<ErrorsHandler> helperProvider,
            zx<ServerPropertiesRepository> repositoryProvider) {
        return new SettingsInteractorFactory(apiProvider, schedulersProvider,
                testStorageProvider, helperProvider, repositoryProvider);
    }

}

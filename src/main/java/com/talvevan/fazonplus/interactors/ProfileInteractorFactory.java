package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.OrdersPackRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds CreateLikesOrderInteractorImpl. Here api comes before schedulers, and the UserPoints
 * repository comes before the OrdersPack repository, the reverse of the follow order factory.
 */
public final class ProfileInteractorFactory implements xz {

    private final zx<Api> apiProvider;

    private final zx<RxSourceProvider> schedulersProvider;

    private final zx<ErrorsHandler> helperProvider;

    private final zx<UserPointsRepository> repositoryProvider;

    private final zx<OrdersPackRepository> secondRepositoryProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public ProfileInteractorFactory(
            zx<Api> apiProvider,
            zx<RxSourceProvider> schedulersProvider,
            zx<ErrorsHandler> helperProvider,
            zx<UserPointsRepository> repositoryProvider,
            zx<OrdersPackRepository> secondRepositoryProvider) {
        this.apiProvider = apiProvider;
        this.schedulersProvider = schedulersProvider;
        this.helperProvider = helperProvider;
        this.repositoryProvider = repositoryProvider;
        this.secondRepositoryProvider = secondRepositoryProvider;
    }

    /**
     * Arguments follow the constructor order of CreateLikesOrderInteractorImpl. Each call fetches
     * all five sources again and builds a new instance.
     */
    public CreateLikesOrderInteractorImpl createInstance() {
        return new CreateLikesOrderInteractorImpl(apiProvider.get(), schedulersProvider.get(),
                helperProvider.get(), repositoryProvider.get(), secondRepositoryProvider.get());
    }

    public static xz<CreateLikesOrderInteractorImpl> create(
            zx<Api> apiProvider,
            zx<RxSourceProvider> schedulersProvider,
            zx<ErrorsHandler> helperProvider,
            zx<UserPointsRepository> repositoryProvider,
            zx<OrdersPackRepository> secondRepositoryProvider) {
        return new ProfileInteractorFactory(apiProvider, schedulersProvider, helperProvider,
                repositoryProvider, secondRepositoryProvider);
    }

}

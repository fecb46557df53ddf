package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.OrdersPackRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds CreateViewsOrderCompanion. Its sources are in the same order as the likes factory: api,
 * schedulers, errors handler, UserPoints repository, then OrdersPack repository.
 */
public final class FeedInteractorFactory implements xz {

    private final zx<Api> apiProvider;

    private final zx<RxSourceProvider> schedulersProvider;

    private final zx<ErrorsHandler> helperProvider;

    private final zx<UserPointsRepository> repositoryProvider;

    private final zx<OrdersPackRepository> secondRepositoryProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public FeedInteractorFactory(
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
     * Arguments follow the constructor order of CreateViewsOrderCompanion. Each call fetches all
     * five sources again.
     */
    public CreateViewsOrderCompanion createInstance() {
        return new CreateViewsOrderCompanion(apiProvider.get(), schedulersProvider.get(),
                helperProvider.get(), repositoryProvider.get(), secondRepositoryProvider.get());
    }

    public static xz<CreateViewsOrderCompanion> create(
            zx<Api> apiProvider,
            zx<RxSourceProvider> schedulersProvider,
            zx<ErrorsHandler> helperProvider,
            zx<UserPointsRepository> repositoryProvider,
            zx<OrdersPackRepository> secondRepositoryProvider) {
        return new FeedInteractorFactory(apiProvider, schedulersProvider,
                helperProvider, repositoryProvider, secondRepositoryProvider);
    }

}

package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.OrdersPackRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds CreateFollowOrderInteractorImpl. Its constructor takes schedulers before api, unlike the
 * likes and views factories.
 */
public final class OrdersInteractorFactory implements xz {

    private final zx<RxSourceProvider> schedulersProvider;

    private final zx<Api> apiProvider;

    private final zx<ErrorsHandler> helperProvider;

    private final zx<OrdersPackRepository> repositoryProvider;

    private final zx<UserPointsRepository> secondRepositoryProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public OrdersInteractorFactory(
            zx<RxSourceProvider> schedulersProvider,
            zx<Api> apiProvider,
            zx<ErrorsHandler> helperProvider,
            zx<OrdersPackRepository> repositoryProvider,
            zx<UserPointsRepository> secondRepositoryProvider) {
        this.schedulersProvider = schedulersProvider;
        this.apiProvider = apiProvider;
        this.helperProvider = helperProvider;
        this.repositoryProvider = repositoryProvider;
        this.secondRepositoryProvider = secondRepositoryProvider;
    }

    /**
     * Arguments follow the constructor order of CreateFollowOrderInteractorImpl. The two
     * repository sources have different types, so a swap fails to compile. Each call fetches all
     * five sources again.
     */
    public CreateFollowOrderInteractorImpl createInstance() {
        return new CreateFollowOrderInteractorImpl(schedulersProvider.get(), apiProvider.get(),
                helperProvider.get(), repositoryProvider.get(), secondRepositoryProvider.get());
    }

    public static xz<CreateFollowOrderInteractorImpl> create(
            zx<RxSourceProvider> schedulersProvider,
            zx<Api> apiProvider,
            zx<ErrorsHandler> helperProvider,
            zx<OrdersPackRepository> repositoryProvider,
            zx<UserPointsRepository> secondRepositoryProvider) {
        return new OrdersInteractorFactory(schedulersProvider, apiProvider, helperProvider,
                repositoryProvider, secondRepositoryProvider);
    }

}

/*
 * Dependency-injection factory that builds CreateFollowOrderInteractorImpl from five providers.
 * Unlike the likes and views factories, it takes schedulers before the Api, and it lists the
 * OrdersPack repository before the UserPoints one. Each get or createInstance call resolves all
 * five again and constructs a new interactor.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.OrdersPackRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class OrdersInteractorFactory implements Factory {

    /**
     * Schedulers come first here, while the likes and views factories put the Api first.
     */
    private final Provider<RxSourceProvider> schedulersProvider;

    private final Provider<Api> apiProvider;

    private final Provider<ErrorsHandler> helperProvider;

    /**
     * Here repositoryProvider is the OrdersPack repository, the reverse of the likes and views
     * factories where it is the UserPoints one.
     */
    private final Provider<OrdersPackRepository> repositoryProvider;

    /**
     * Supplies the UserPoints repository as the last constructor argument.
     */
    private final Provider<UserPointsRepository> secondRepositoryProvider;

    @Override
    public Object get() {
        // Returns Object because Factory is implemented raw; the value is a fresh interactor.
        return createInstance();
    }

    public OrdersInteractorFactory(
            Provider<RxSourceProvider> schedulersProvider,
            Provider<Api> apiProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<OrdersPackRepository> repositoryProvider,
            Provider<UserPointsRepository> secondRepositoryProvider) {
        this.schedulersProvider = schedulersProvider;
        this.apiProvider = apiProvider;
        this.helperProvider = helperProvider;
        this.repositoryProvider = repositoryProvider;
        this.secondRepositoryProvider = secondRepositoryProvider;
    }

    public CreateFollowOrderInteractorImpl createInstance() {
        // Arguments are passed by position in field order, which must match the
        // CreateFollowOrderInteractorImpl constructor.
        return new CreateFollowOrderInteractorImpl(schedulersProvider.get(), apiProvider.get(),
                helperProvider.get(), repositoryProvider.get(), secondRepositoryProvider.get());
    }

    /**
     * Static entry point keeping the constructor's parameter order.
     */
    public static Factory<CreateFollowOrderInteractorImpl> create(
            Provider<RxSourceProvider> schedulersProvider,
            Provider<Api> apiProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<OrdersPackRepository> repositoryProvider,
            Provider<UserPointsRepository> secondRepositoryProvider) {
        return new OrdersInteractorFactory(schedulersProvider, apiProvider, helperProvider,
                repositoryProvider, secondRepositoryProvider);
    }

}

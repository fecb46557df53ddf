/*
 * Dependency-injection factory that builds CreateViewsOrderInteractorImpl from five stored
 * providers and resolves them only when an instance is requested.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.OrdersPackRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

/**
 * Builds CreateViewsOrderInteractorImpl. Its sources are in the same order as the likes factory: api,
 * schedulers, errors handler, UserPoints repository, then OrdersPack repository.
 */
public final class FeedInteractorFactory implements Factory {

    private final Provider<Api> apiProvider;

    private final Provider<RxSourceProvider> schedulersProvider;

    private final Provider<ErrorsHandler> helperProvider;

    /**
     * Holds the UserPoints repository; OrdersInteractorFactory uses the same field name for the
     * OrdersPack repository, so match by type, not by name.
     */
    private final Provider<UserPointsRepository> repositoryProvider;

    /**
     * Holds the OrdersPack repository, which is the fifth constructor argument here.
     */
    private final Provider<OrdersPackRepository> secondRepositoryProvider;

    @Override
    public Object get() {
        // Delegates to createInstance, so every get builds a new interactor; the return type is
        // Object because Factory is implemented raw.
        return createInstance();
    }

    public FeedInteractorFactory(
            Provider<Api> apiProvider,
            Provider<RxSourceProvider> schedulersProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<UserPointsRepository> repositoryProvider,
            Provider<OrdersPackRepository> secondRepositoryProvider) {
        this.apiProvider = apiProvider;
        this.schedulersProvider = schedulersProvider;
        this.helperProvider = helperProvider;
        this.repositoryProvider = repositoryProvider;
        this.secondRepositoryProvider = secondRepositoryProvider;
    }

    /**
     * Arguments follow the constructor order of CreateViewsOrderInteractorImpl. Each call fetches all
     * five sources again.
     */
    public CreateViewsOrderInteractorImpl createInstance() {
        return new CreateViewsOrderInteractorImpl(apiProvider.get(), schedulersProvider.get(),
                helperProvider.get(), repositoryProvider.get(), secondRepositoryProvider.get());
    }

    /**
     * Static entry point with the constructor's parameter order; it stores the providers and
     * resolves none until get runs.
     */
    public static Factory<CreateViewsOrderInteractorImpl> create(
            Provider<Api> apiProvider,
            Provider<RxSourceProvider> schedulersProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<UserPointsRepository> repositoryProvider,
            Provider<OrdersPackRepository> secondRepositoryProvider) {
        return new FeedInteractorFactory(apiProvider, schedulersProvider,
                helperProvider, repositoryProvider, secondRepositoryProvider);
    }

}

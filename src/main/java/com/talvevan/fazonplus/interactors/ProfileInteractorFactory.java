/*
 * Dependency-injection factory that builds CreateLikesOrderInteractorImpl from five providers:
 * Api, schedulers, errors handler, UserPoints repository and OrdersPack repository. The
 * constructor only stores them. Each get or createInstance call resolves all five again and
 * constructs a new interactor, so sharing of the underlying objects depends on the providers.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.OrdersPackRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class ProfileInteractorFactory implements Factory {

    private final Provider<Api> apiProvider;

    private final Provider<RxSourceProvider> schedulersProvider;

    private final Provider<ErrorsHandler> helperProvider;

    /**
     * Holds the UserPoints repository, as in the views factory; OrdersInteractorFactory uses this
     * field name for the OrdersPack repository instead.
     */
    private final Provider<UserPointsRepository> repositoryProvider;

    /**
     * Holds the OrdersPack repository, passed last.
     */
    private final Provider<OrdersPackRepository> secondRepositoryProvider;

    @Override
    public Object get() {
        // Returns Object because Factory is implemented raw; the value is a new likes-order
        // interactor.
        return createInstance();
    }

    public ProfileInteractorFactory(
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

    public CreateLikesOrderInteractorImpl createInstance() {
        // Providers are resolved in field order and passed by position; any change to the
        // CreateLikesOrderInteractorImpl constructor order must be mirrored here.
        return new CreateLikesOrderInteractorImpl(apiProvider.get(), schedulersProvider.get(),
                helperProvider.get(), repositoryProvider.get(), secondRepositoryProvider.get());
    }

    /**
     * Static entry point with the constructor's parameter order; the raw instance is returned as
     * Factory<CreateLikesOrderInteractorImpl>.
     */
    public static Factory<CreateLikesOrderInteractorImpl> create(
            Provider<Api> apiProvider,
            Provider<RxSourceProvider> schedulersProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<UserPointsRepository> repositoryProvider,
            Provider<OrdersPackRepository> secondRepositoryProvider) {
        return new ProfileInteractorFactory(apiProvider, schedulersProvider, helperProvider,
                repositoryProvider, secondRepositoryProvider);
    }

}

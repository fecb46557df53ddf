/*
 * Dependency-injection factory that assembles a ReauthInteractorImpl from eight providers: state
 * store factory, coroutine pools, auth history, server authentication, server properties, errors
 * handler, RxBus and accounts repository. The constructor only stores the providers and resolves
 * none of them. Each get or createInstance call asks all eight providers again and constructs a
 * new ReauthInteractorImpl, so how the underlying objects are shared is up to the providers. The
 * static create method is the usual entry point.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationInteractor;
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerPropertiesProvider;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;

import unnamed.AuthHistory;
import unnamed.CoroutinesPoolsProvider;
import unnamed.Factory;
import unnamed.Provider;

public final class AuthorizationInteractorFactory implements Factory {

    private final Provider<StateStoreFactory> stateStoreFactoryProvider;

    private final Provider<CoroutinesPoolsProvider> poolsProvider;

    private final Provider<AuthHistory> authHistoryProvider;

    private final Provider<ServerAuthenticationInteractor> serverAuthenticationProvider;

    private final Provider<ServerPropertiesProvider> serverPropertiesProvider;

    /**
     * Supplies the ErrorsHandler despite the generic name; it is the sixth constructor argument.
     */
    private final Provider<ErrorsHandler> helperProvider;

    /**
     * RxBus is referenced by its fully qualified name rather than imported.
     */
    private final Provider<com.torbelia.rxbus.RxBus> rxBusProvider;

    private final Provider<AccountsRepository> accountsRepositoryProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public AuthorizationInteractorFactory(
            Provider<StateStoreFactory> stateStoreFactoryProvider,
            Provider<CoroutinesPoolsProvider> poolsProvider,
            Provider<AuthHistory> authHistoryProvider,
            Provider<ServerAuthenticationInteractor> serverAuthenticationProvider,
            Provider<ServerPropertiesProvider> serverPropertiesProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<com.torbelia.rxbus.RxBus> rxBusProvider,
            Provider<AccountsRepository> accountsRepositoryProvider) {
        this.stateStoreFactoryProvider = stateStoreFactoryProvider;
        this.poolsProvider = poolsProvider;
        this.authHistoryProvider = authHistoryProvider;
        this.serverAuthenticationProvider = serverAuthenticationProvider;
        this.serverPropertiesProvider = serverPropertiesProvider;
        this.helperProvider = helperProvider;
        this.rxBusProvider = rxBusProvider;
        this.accountsRepositoryProvider = accountsRepositoryProvider;
    }

    /**
     * All eight providers are resolved in field order and passed by position. Any change to the
     * ReauthInteractorImpl constructor order must be mirrored here and in the constructor and
     * create parameter lists.
     */
    public ReauthInteractorImpl createInstance() {
        return new ReauthInteractorImpl(stateStoreFactoryProvider.get(), poolsProvider.get(),
                authHistoryProvider.get(), serverAuthenticationProvider.get(), serverPropertiesProvider.get(),
                helperProvider.get(), rxBusProvider.get(), accountsRepositoryProvider.get());
    }

    /**
     * Static entry point with the same parameter order as the constructor; the raw instance is
     * returned as Factory<ReauthInteractorImpl>.
     */
    public static Factory<ReauthInteractorImpl> create(
            Provider<StateStoreFactory> stateStoreFactoryProvider,
            Provider<CoroutinesPoolsProvider> poolsProvider,
            Provider<AuthHistory> authHistoryProvider,
            Provider<ServerAuthenticationInteractor> serverAuthenticationProvider,
            Provider<ServerPropertiesProvider> serverPropertiesProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<com.torbelia.rxbus.RxBus> rxBusProvider,
            Provider<AccountsRepository> accountsRepositoryProvider) {
        return new AuthorizationInteractorFactory(stateStoreFactoryProvider, poolsProvider,
                authHistoryProvider, serverAuthenticationProvider, serverPropertiesProvider, helperProvider,
                rxBusProvider, accountsRepositoryProvider);
    }

}

package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationInteractor;
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerPropertiesProvider;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;

import unnamed.AuthHistory;
import unnamed.CoroutinesPoolsProvider;
import unnamed.xz;
import unnamed.zx;

/**
 * Builds ReauthInteractorImpl from eight sources: state store factory, coroutine pools, auth
 * history, server authentication, server properties, errors handler, event bus, and accounts
 * repository.
 */
public final class AuthorizationInteractorFactory implements xz {

    private final zx<StateStoreFactory> stateStoreFactoryProvider;

    private final zx<CoroutinesPoolsProvider> poolsProvider;

    private final zx<AuthHistory> authHistoryProvider;

    private final zx<ServerAuthenticationInteractor> serverAuthenticationProvider;

    private final zx<ServerPropertiesProvider> serverPropertiesProvider;

    private final zx<ErrorsHandler> helperProvider;

    private final zx<com.torbelia.rxbus.a> rxBusProvider;

    private final zx<AccountsRepository> accountsRepositoryProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public AuthorizationInteractorFactory(
            zx<StateStoreFactory> stateStoreFactoryProvider,
            zx<CoroutinesPoolsProvider> poolsProvider,
            zx<AuthHistory> authHistoryProvider,
            zx<ServerAuthenticationInteractor> serverAuthenticationProvider,
            zx<ServerPropertiesProvider> serverPropertiesProvider,
            zx<ErrorsHandler> helperProvider,
            zx<com.torbelia.rxbus.a> rxBusProvider,
            zx<AccountsRepository> accountsRepositoryProvider) {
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
     * Arguments follow the constructor order of ReauthInteractorImpl. Each call fetches all eight
     * sources again, so nothing is shared between the instances built.
     */
    public ReauthInteractorImpl createInstance() {
        return new ReauthInteractorImpl(stateStoreFactoryProvider.get(), poolsProvider.get(),
                authHistoryProvider.get(), serverAuthenticationProvider.get(), serverPropertiesProvider.get(),
                helperProvider.get(), rxBusProvider.get(), accountsRepositoryProvider.get());
    }

    public static xz<ReauthInteractorImpl> create(
            zx<StateStoreFactory> stateStoreFactoryProvider,
            zx<CoroutinesPoolsProvider> poolsProvider,
            zx<AuthHistory> authHistoryProvider,
            zx<ServerAuthenticationInteractor> serverAuthenticationProvider,
            zx<ServerPropertiesProvider> serverPropertiesProvider,
            zx<ErrorsHandler> helperProvider,
            zx<com.torbelia.rxbus.a> rxBusProvider,
            zx<AccountsRepository> accountsRepositoryProvider) {
        return new AuthorizationInteractorFactory(stateStoreFactoryProvider, poolsProvider,
                authHistoryProvider, serverAuthenticationProvider, serverPropertiesProvider, helperProvider,
                rxBusProvider, accountsRepositoryProvider);
    }

}

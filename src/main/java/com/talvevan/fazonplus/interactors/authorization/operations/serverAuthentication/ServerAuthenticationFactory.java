/*
 * Builds ServerAuthenticationOperationImpl instances from seven Providers: a server URL String, an
 * ApiFactory, an ApiCall, an AuthHealthChecker, a MessageLogger and two properties repositories.
 * The providers stay unresolved until get() or newServerAuthenticationOperationImpl() runs. That
 * call invokes each provider once per build, in argument order. provideFactory wraps them as
 * Factory<ServerAuthenticationOperationImpl>.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication;

import com.talvevan.fazonplus.MessageLogger;
import com.talvevan.fazonplus.factories.ApiFactory;
import com.talvevan.fazonplus.interactors.operation.AuthHealthChecker;
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository;
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository;

import unnamed.ApiCall;
import unnamed.Factory;
import unnamed.Provider;

public final class ServerAuthenticationFactory implements Factory {

    /**
     * Supplies a plain String, so any String provider fits here. The value is read at build time,
     * not when the factory is created.
     */
    private final Provider<String> serverUrl;

    private final Provider<ApiFactory> clientFactory;

    /**
     * The ApiCall from this provider is handed over as the third constructor argument, right after
     * the ApiFactory.
     */
    private final Provider<ApiCall> propertiesStore;

    private final Provider<AuthHealthChecker> operationInteractor;

    private final Provider<MessageLogger> accountsBundleLoader;

    private final Provider<ClientAppPropertiesRepository> loginRepository;

    private final Provider<ServerPropertiesRepository> statusRepository;

    public ServerAuthenticationFactory(Provider<String> serverUrl, Provider<ApiFactory> clientFactory, Provider<ApiCall> propertiesStore, Provider<AuthHealthChecker> operationInteractor, Provider<MessageLogger> accountsBundleLoader, Provider<ClientAppPropertiesRepository> loginRepository, Provider<ServerPropertiesRepository> statusRepository) {
        this.serverUrl = serverUrl;
        this.clientFactory = clientFactory;
        this.propertiesStore = propertiesStore;
        this.operationInteractor = operationInteractor;
        this.accountsBundleLoader = accountsBundleLoader;
        this.loginRepository = loginRepository;
        this.statusRepository = statusRepository;
    }

    /**
     * Typed Object because the Factory interface is used raw.
     */
    @Override
    public Object get() {
        return newServerAuthenticationOperationImpl();
    }

    public static Factory<ServerAuthenticationOperationImpl> provideFactory(Provider<String> serverUrl, Provider<ApiFactory> clientFactory, Provider<ApiCall> propertiesStore, Provider<AuthHealthChecker> operationInteractor, Provider<MessageLogger> accountsBundleLoader, Provider<ClientAppPropertiesRepository> loginRepository, Provider<ServerPropertiesRepository> statusRepository) {
        return new ServerAuthenticationFactory(serverUrl, clientFactory, propertiesStore, operationInteractor, accountsBundleLoader, loginRepository, statusRepository);
    }

    /**
     * Each build reads the URL provider again, so a provider that returns different Strings over
     * time gives instances bound to different URLs.
     */
    public ServerAuthenticationOperationImpl newServerAuthenticationOperationImpl() {
        return new ServerAuthenticationOperationImpl(serverUrl.get(), clientFactory.get(), propertiesStore.get(), operationInteractor.get(), accountsBundleLoader.get(), loginRepository.get(), statusRepository.get());
    }
}

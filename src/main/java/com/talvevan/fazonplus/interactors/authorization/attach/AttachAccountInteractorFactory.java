/*
 * Builds ConfirmAttachableAccountInteractorImpl instances from eight injected Providers. The
 * constructor only stores the providers, and nothing is resolved until get() or
 * newConfirmAttachableAccountInteractorImpl() runs. Each build then calls every provider's get()
 * once, in argument order. provideFactory is a static shorthand that wraps the same eight
 * providers in a new factory.
 */
package com.talvevan.fazonplus.interactors.authorization.attach;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.api.JsMethodResultCallback;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.interactors.authorization.operations.prepareCurrentAccount.CurrentAccountCallback;
import com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase;
import com.talvevan.fazonplus.repositories.AccountsBundleRepository;
import com.talvevan.fazonplus.storages.authenticationBuffer.AuthenticationBufferStorage;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

/**
 * Implements Factory raw, so get() is typed Object and callers must cast. provideFactory hands out
 * the same object typed as Factory<ConfirmAttachableAccountInteractorImpl>.
 */
public final class AttachAccountInteractorFactory implements Factory {

    private final Provider<AuthenticationBufferStorage> authenticationBuffer;

    private final Provider<RxSourceProvider> rxSchedulers;

    private final Provider<PreservationAccountDataUseCase> preservationUseCase;

    private final Provider<AccountsBundleRepository> accountsRepository;

    private final Provider<CurrentAccountCallback> prepareCurrentAccount;

    private final Provider<ErrorsHandler> helper;

    private final Provider<JsMethodResultCallback> apiRequestFactory;

    private final Provider<Api> api;

    /**
     * Only keeps references here, so creating the factory calls no provider and builds no
     * dependency.
     */
    public AttachAccountInteractorFactory(Provider<AuthenticationBufferStorage> authenticationBuffer, Provider<RxSourceProvider> rxSchedulers, Provider<PreservationAccountDataUseCase> preservationUseCase, Provider<AccountsBundleRepository> accountsRepository, Provider<CurrentAccountCallback> prepareCurrentAccount, Provider<ErrorsHandler> helper, Provider<JsMethodResultCallback> apiRequestFactory, Provider<Api> api) {
        this.authenticationBuffer = authenticationBuffer;
        this.rxSchedulers = rxSchedulers;
        this.preservationUseCase = preservationUseCase;
        this.accountsRepository = accountsRepository;
        this.prepareCurrentAccount = prepareCurrentAccount;
        this.helper = helper;
        this.apiRequestFactory = apiRequestFactory;
        this.api = api;
    }

    @Override
    public Object get() {
        // Delegates to the typed builder so both entry points construct the instance the same way.
        return newConfirmAttachableAccountInteractorImpl();
    }

    public static Factory<ConfirmAttachableAccountInteractorImpl> provideFactory(Provider<AuthenticationBufferStorage> authenticationBuffer, Provider<RxSourceProvider> rxSchedulers, Provider<PreservationAccountDataUseCase> preservationUseCase, Provider<AccountsBundleRepository> accountsRepository, Provider<CurrentAccountCallback> prepareCurrentAccount, Provider<ErrorsHandler> helper, Provider<JsMethodResultCallback> apiRequestFactory, Provider<Api> api) {
        return new AttachAccountInteractorFactory(authenticationBuffer, rxSchedulers, preservationUseCase, accountsRepository, prepareCurrentAccount, helper, apiRequestFactory, api);
    }

    /**
     * Resolves all eight providers at call time, so whether two built interactors share dependency
     * instances depends on the providers. The arguments are matched positionally to the
     * ConfirmAttachableAccountInteractorImpl constructor, so keep this order in step with that
     * constructor.
     */
    public ConfirmAttachableAccountInteractorImpl newConfirmAttachableAccountInteractorImpl() {
        return new ConfirmAttachableAccountInteractorImpl(authenticationBuffer.get(), rxSchedulers.get(), preservationUseCase.get(), accountsRepository.get(), prepareCurrentAccount.get(), helper.get(), apiRequestFactory.get(), api.get());
    }
}

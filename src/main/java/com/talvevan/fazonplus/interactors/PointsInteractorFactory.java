/*
 * Dependency-injection factory that builds GetPostInteractor from three providers: Api, schedulers
 * and errors handler. They are stored at construction, and all three are resolved again for each
 * new instance made by get or createInstance.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.Factory;
import unnamed.Provider;

public final class PointsInteractorFactory implements Factory {

    private final Provider<Api> apiProvider;

    private final Provider<RxSourceProvider> schedulersProvider;

    /**
     * Supplies the ErrorsHandler, passed third.
     */
    private final Provider<ErrorsHandler> helperProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public PointsInteractorFactory(
            Provider<Api> apiProvider,
            Provider<RxSourceProvider> schedulersProvider,
            Provider<ErrorsHandler> helperProvider) {
        this.apiProvider = apiProvider;
        this.schedulersProvider = schedulersProvider;
        this.helperProvider = helperProvider;
    }

    public GetPostInteractor createInstance() {
        // Arguments are passed by position, so their order must match the GetPostInteractor
        // constructor.
        return new GetPostInteractor(apiProvider.get(), schedulersProvider.get(), helperProvider.get());
    }

    /**
     * Static entry point with the constructor's parameter order; nothing is resolved until get
     * runs.
     */
    public static Factory<GetPostInteractor> create(
            Provider<Api> apiProvider,
            Provider<RxSourceProvider> schedulersProvider,
            Provider<ErrorsHandler> helperProvider) {
        return new PointsInteractorFactory(apiProvider, schedulersProvider, helperProvider);
    }

}

package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.xz;
import unnamed.zx;

/**
 * Builds GetPostInteractor from only api, schedulers and the errors handler.
 */
public final class PointsInteractorFactory implements xz {

    private final zx<Api> apiProvider;

    private final zx<RxSourceProvider> schedulersProvider;

    private final zx<ErrorsHandler> helperProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public PointsInteractorFactory(
            zx<Api> apiProvider,
            zx<RxSourceProvider> schedulersProvider,
            zx<ErrorsHandler> helperProvider) {
        this.apiProvider = apiProvider;
        this.schedulersProvider = schedulersProvider;
        this.helperProvider = helperProvider;
    }

    /**
     * Each call fetches all three sources again and builds a new interactor.
     */
    public GetPostInteractor createInstance() {
        return new GetPostInteractor(apiProvider.get(), schedulersProvider.get(), helperProvider.get());
    }

    public static xz<GetPostInteractor> create(
            zx<Api> apiProvider,
            zx<RxSourceProvider> schedulersProvider,
            zx<ErrorsHandler> helperProvider) {
        return new PointsInteractorFactory(apiProvider, schedulersProvider, helperProvider);
    }

}

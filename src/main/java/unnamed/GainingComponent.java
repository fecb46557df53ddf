package unnamed;

import com.talvevan.fazonplus.activities.gaining.mvvm.GainingViewModel;
import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.api.JsMethodResultCallback;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.interactors.useCases.ExecuteWithArgsUseCase;
import com.talvevan.fazonplus.mvvm.AccountRatingViewModel;

/**
 * Component of the gaining screen of one account. Account-wide dependencies come from
 * AppComponent; AccountModule narrows the storages and the API to the account's namespace.
 */
public final class GainingComponent implements GainingComponentApi {

    private AppComponent appComponent;
    private AccountModule module;

    private GainingComponent(Builder builder) {
        this.appComponent = builder.appComponent;
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new view model on every call; the activity keeps the one it gets in its store.
     */
    @Override
    public GainingViewModel getGainingViewModel() {
        return Preconditions2.checkNotNull(module.createGainingViewModel(
                Preconditions2.checkNotNull(appComponent.getRepositoryDao(), "Cannot return null from a non-@Nullable component method"),
                Preconditions2.checkNotNull(appComponent.getSettingsRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions2.checkNotNull(appComponent.getSessionRepository(), "Cannot return null from a non-@Nullable component method"),
                Preconditions2.checkNotNull(appComponent.getGsHelper(), "Cannot return null from a non-@Nullable component method"),
                Preconditions2.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions2.checkNotNull(appComponent.getSchedulers(), "Cannot return null from a non-@Nullable component method"),
                Preconditions2.checkNotNull(appComponent.getAdsManager(), "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ExecuteWithArgsUseCase createApiUseCase() {
        Api api = Preconditions2.checkNotNull(module.createApi(appComponent.getFactory()), "Cannot return null from a non-@Nullable @Provides method");
        JsMethodResultCallback entitiesUpdater = Preconditions2.checkNotNull(module.createEntitiesUpdater(appComponent.getApiClient()), "Cannot return null from a non-@Nullable @Provides method");
        return Preconditions2.checkNotNull(module.createApiUseCase(api, appComponent.getSchedulers(), entitiesUpdater), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AccountRatingViewModel getAccountRatingViewModel() {
        ExecuteWithArgsUseCase useCase = createApiUseCase();
        return Preconditions2.checkNotNull(module.createAccountRatingViewModel(
                Preconditions2.checkNotNull(appComponent.getAdsManager(), "Cannot return null from a non-@Nullable component method"),
                module.createGetAccountRatingInteractor(appComponent.getSchedulers(), appComponent.getCacheRepository()),
                module.createRefreshAccountRatingInteractor(appComponent.getUserMessagesBus(), useCase),
                module.createInvalidateAccountRatingInteractor(appComponent.getUserMessagesBus(), useCase)),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static final class Builder {

        private AccountModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions2.checkNotNull(appComponent);
            return this;
        }

        public Builder setModule(AccountModule module) {
            this.module = Preconditions2.checkNotNull(module);
            return this;
        }

        public GainingComponentApi build() {
            if (this.module == null) {
                throw new IllegalStateException(AccountModule.class.getCanonicalName() + " must be set");
            }
            if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new GainingComponent(this);
        }
    }
}

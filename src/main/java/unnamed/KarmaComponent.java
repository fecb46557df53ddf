package unnamed;

import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.api.JsMethodResultCallback;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.fragments.karma.mvvm.KarmaViewModel;
import com.talvevan.fazonplus.interactors.UserPointsInteractorImpl;
import com.talvevan.fazonplus.interactors.karma.KarmaClearAction;
import com.talvevan.fazonplus.interactors.karma.KarmaStateObservable;
import com.talvevan.fazonplus.interactors.karma.KarmaStatisticsObservable;
import com.talvevan.fazonplus.interactors.karma.KarmaUpdateAction;
import com.talvevan.fazonplus.interactors.useCases.EntitiesUseCase;
import com.talvevan.fazonplus.interactors.useCases.UpdateEntitiesUseCase;
import com.talvevan.fazonplus.repositories.KarmaStateRepository;
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository;
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

/**
 * The karma screen's component, written by hand in the style of the generated ones. It depends on
 * the signed-in account's component (its Api, points, karma repositories and message manager)
 * and takes the app-wide bindings from the app component; KarmaModule makes its parts, a new view
 * model on every karmaViewModel().
 */
public final class KarmaComponent implements KarmaComponentApi {
  private final KarmaModule karmaModule;

  private final AccountComponent appComponent;

  private Provider<Api> apiProvider;

  private Provider<RxSourceProvider> schedulersProvider;

  private Provider<UserMessagesBus> userMessagesBusProvider;

  private Provider<ExtendedUserMessagesBus> userMessagesManagerProvider;

  private Provider<JsMethodResultCallback> entitiesUpdaterProvider;

  private Provider<EntitiesUseCase> updateEntitiesUseCaseProvider;

  private Provider<KarmaClearAction> refreshKarmaStatisticsInteractorProvider;

  private Provider<KarmaUpdateAction> restoreKarmaForCrystalsInteractorProvider;

  private Provider<KarmaStateObservable> getKarmaStateInteractorProvider;

  private Provider<KarmaStatisticsObservable> getKarmaStatisticsInteractorProvider;

  private KarmaComponent(Builder builder) {
    this.karmaModule = builder.karmaModule;
    this.appComponent = builder.appComponent;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private AppComponent app() {
    return ComponentsManagerImpl.INSTANCE.getAppComponent();
  }

  private void initialize() {
    this.apiProvider = new Provider<Api>() {
      @Override
      public Api get() {
        return Preconditions2.checkNotNull(appComponent.accountSession(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.schedulersProvider = new Provider<RxSourceProvider>() {
      @Override
      public RxSourceProvider get() {
        return Preconditions2.checkNotNull(app().getSchedulers(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.userMessagesBusProvider = new Provider<UserMessagesBus>() {
      @Override
      public UserMessagesBus get() {
        return Preconditions2.checkNotNull(app().getUserMessagesBus(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.userMessagesManagerProvider = new Provider<ExtendedUserMessagesBus>() {
      @Override
      public ExtendedUserMessagesBus get() {
        return Preconditions2.checkNotNull(appComponent.userMessagesManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // The same updater the account's module hands out: the registry's one for its namespace.
    this.entitiesUpdaterProvider = new Provider<JsMethodResultCallback>() {
      @Override
      public JsMethodResultCallback get() {
        return Preconditions2.checkNotNull(app().getApiClient().forNamespace(appComponent.getNamespace()), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.updateEntitiesUseCaseProvider = new Provider<EntitiesUseCase>() {
      @Override
      public EntitiesUseCase get() {
        return new UpdateEntitiesUseCase(apiProvider.get(), entitiesUpdaterProvider.get());
      }
    };
    this.refreshKarmaStatisticsInteractorProvider = KarmaMessagingInteractorFactory.create(karmaModule, userMessagesBusProvider, schedulersProvider, updateEntitiesUseCaseProvider);
    this.restoreKarmaForCrystalsInteractorProvider = KarmaFullInteractorFactory.create(karmaModule, apiProvider, userMessagesBusProvider, entitiesUpdaterProvider, schedulersProvider, userMessagesManagerProvider);
    this.getKarmaStateInteractorProvider = KarmaInteractorFactory.create(karmaModule, new Provider<KarmaStateRepository>() {
      @Override
      public KarmaStateRepository get() {
        return Preconditions2.checkNotNull(appComponent.karmaStateRepository(), "Cannot return null from a non-@Nullable component method");
      }
    });
    this.getKarmaStatisticsInteractorProvider = KarmaDualInteractorFactory.create(karmaModule, new Provider<KarmaStatisticsRepository>() {
      @Override
      public KarmaStatisticsRepository get() {
        return Preconditions2.checkNotNull(appComponent.karmaStatisticsRepository(), "Cannot return null from a non-@Nullable component method");
      }
    }, schedulersProvider);
  }

  @Override
  public KarmaViewModel karmaViewModel() {
    return Preconditions2.checkNotNull(karmaModule.createKarmaViewModel(
        refreshKarmaStatisticsInteractorProvider.get(),
        restoreKarmaForCrystalsInteractorProvider.get(),
        getKarmaStateInteractorProvider.get(),
        new UserPointsInteractorImpl(appComponent.userPointsRepository()),
        getKarmaStatisticsInteractorProvider.get(),
        karmaModule.createExchangeKarmaToCrystalsInteractor(apiProvider.get(), schedulersProvider.get(), entitiesUpdaterProvider.get(), userMessagesBusProvider.get(), userMessagesManagerProvider.get()),
        activityRouter(),
        app().getAdsManager(),
        app().getAnalytics()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ActivityRouter activityRouter() {
    return Preconditions2.checkNotNull(app().getActivityRouter(), "Cannot return null from a non-@Nullable component method");
  }

  public static final class Builder {
    private KarmaModule karmaModule;

    private AccountComponent appComponent;

    private Builder() {
    }

    public KarmaComponentApi build() {
      if (karmaModule == null) {
        this.karmaModule = new KarmaModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AccountComponent.class.getCanonicalName() + " must be set");
      }
      return new KarmaComponent(this);
    }

    public Builder karmaModule(KarmaModule karmaModule) {
      this.karmaModule = Preconditions2.checkNotNull(karmaModule);
      return this;
    }

    public Builder setAppComponent(AccountComponent appComponent) {
      this.appComponent = Preconditions2.checkNotNull(appComponent);
      return this;
    }
  }
}

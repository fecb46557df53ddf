/*
 * Builds a ViewTasksInteractor by resolving eleven providers and handing their values to
 * ViewsModule.createViewsInteractor. The constructor only stores the module and providers, so
 * nothing is resolved until get or provide runs, and create is a static shorthand for the
 * constructor. Among the inputs are the ManualViewTaskRepository, String and AppComponent types
 * that PostsRepositoryFactory, AppStringFactory and DiComponentFactory produce from ViewsModule.
 */
package unnamed;

import android.content.Context;

import com.talvevan.fazonplus.analitica.AnalyticsTracker;
import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;

public final class ViewsInteractorFactory implements Factory<com.talvevan.fazonplus.interactors.views.ViewTasksInteractor> {
  private final ViewsModule module;

  private final Provider<com.talvevan.fazonplus.repositories.ManualViewTaskRepository> reposProvider;

  /**
   * Supplies a StateStoreFactory despite the field's name; it is the module's second argument.
   */
  private final Provider<com.talvevan.fazonplus.interactors.StateStoreFactory> interactorsProvider;

  /**
   * Supplies a ResourceProvider, the third argument.
   */
  private final Provider<com.talvevan.fazonplus.android.ResourceProvider> androidProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<UserMessagesBus> busProvider;

  private final Provider<ActivityRouter> routerProvider;

  /**
   * Supplies an Android Context, the seventh argument.
   */
  private final Provider<Context> contextProvider;

  private final Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider;

  /**
   * Supplies a CoroutinesPoolsProvider despite the field's name; it is passed ninth.
   */
  private final Provider<CoroutinesPoolsProvider> settingsProvider;

  /**
   * Supplies the String argument, passed tenth, just before the AppComponent.
   */
  private final Provider<String> stringProvider;

  private final Provider<com.talvevan.fazonplus.di.AppComponent> diProvider;

  public ViewsInteractorFactory(ViewsModule module,
      Provider<com.talvevan.fazonplus.repositories.ManualViewTaskRepository> reposProvider,
      Provider<com.talvevan.fazonplus.interactors.StateStoreFactory> interactorsProvider,
      Provider<com.talvevan.fazonplus.android.ResourceProvider> androidProvider,
      Provider<AnalyticsTracker> analyticsProvider, Provider<UserMessagesBus> busProvider,
      Provider<ActivityRouter> routerProvider, Provider<Context> contextProvider,
      Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider,
      Provider<CoroutinesPoolsProvider> settingsProvider, Provider<String> stringProvider,
      Provider<com.talvevan.fazonplus.di.AppComponent> diProvider) {
    this.module = module;
    this.reposProvider = reposProvider;
    this.interactorsProvider = interactorsProvider;
    this.androidProvider = androidProvider;
    this.analyticsProvider = analyticsProvider;
    this.busProvider = busProvider;
    this.routerProvider = routerProvider;
    this.contextProvider = contextProvider;
    this.rxProvider = rxProvider;
    this.settingsProvider = settingsProvider;
    this.stringProvider = stringProvider;
    this.diProvider = diProvider;
  }

  @Override
  public com.talvevan.fazonplus.interactors.views.ViewTasksInteractor get() {
    return provide();
  }

  /**
   * Resolves all eleven providers left to right in the order of the module call, then checks the
   * result with Preconditions2.checkNotNull. Every call repeats this, so whether instances are
   * shared depends on the providers and the module, not on this class. Adding a dependency means
   * updating the fields, the constructor, create and this call together.
   */
  public com.talvevan.fazonplus.interactors.views.ViewTasksInteractor provide() {
    return Preconditions2.checkNotNull(
        module.createViewsInteractor(reposProvider.get(), interactorsProvider.get(), androidProvider.get(), analyticsProvider.get(), busProvider.get(), routerProvider.get(), contextProvider.get(), rxProvider.get(), settingsProvider.get(), stringProvider.get(), diProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same parameters in the same order as the constructor and passes all of them to it
   * unchanged.
   */
  public static Factory<com.talvevan.fazonplus.interactors.views.ViewTasksInteractor> create(
      ViewsModule module,
      Provider<com.talvevan.fazonplus.repositories.ManualViewTaskRepository> reposProvider,
      Provider<com.talvevan.fazonplus.interactors.StateStoreFactory> interactorsProvider,
      Provider<com.talvevan.fazonplus.android.ResourceProvider> androidProvider,
      Provider<AnalyticsTracker> analyticsProvider, Provider<UserMessagesBus> busProvider,
      Provider<ActivityRouter> routerProvider, Provider<Context> contextProvider,
      Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider,
      Provider<CoroutinesPoolsProvider> settingsProvider, Provider<String> stringProvider,
      Provider<com.talvevan.fazonplus.di.AppComponent> diProvider) {
    return new ViewsInteractorFactory(module, reposProvider, interactorsProvider, androidProvider, analyticsProvider, busProvider, routerProvider, contextProvider, rxProvider, settingsProvider, stringProvider, diProvider);
  }
}

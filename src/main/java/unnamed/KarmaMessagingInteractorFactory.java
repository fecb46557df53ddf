/*
 * Builds a KarmaClearAction by calling KarmaModule.createRefreshKarmaStatisticsInteractor with a
 * UserMessagesBus, an RxSourceProvider and an EntitiesUseCase. The three providers are held
 * unresolved from construction, get and provide resolve them each time, and create merely calls
 * the constructor.
 */
package unnamed;

import com.talvevan.fazonplus.interactors.useCases.EntitiesUseCase;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;

public final class KarmaMessagingInteractorFactory implements Factory<com.talvevan.fazonplus.interactors.karma.KarmaClearAction> {
  private final KarmaModule module;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  private final Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider;

  /**
   * Source of the EntitiesUseCase, the module's third and last argument.
   */
  private final Provider<EntitiesUseCase> useCasesProvider;

  public KarmaMessagingInteractorFactory(KarmaModule module,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider,
      Provider<EntitiesUseCase> useCasesProvider) {
    this.module = module;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.rxProvider = rxProvider;
    this.useCasesProvider = useCasesProvider;
  }

  @Override
  public com.talvevan.fazonplus.interactors.karma.KarmaClearAction get() {
    return provide();
  }

  /**
   * Providers are resolved in argument order: bus, rx source, then use cases. The module is called
   * afresh each time, and its result passes through Preconditions2.checkNotNull.
   */
  public com.talvevan.fazonplus.interactors.karma.KarmaClearAction provide() {
    return Preconditions2.checkNotNull(
        module.createRefreshKarmaStatisticsInteractor(userMessagesBusProvider.get(), rxProvider.get(), useCasesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.talvevan.fazonplus.interactors.karma.KarmaClearAction> create(
      KarmaModule module,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider,
      Provider<EntitiesUseCase> useCasesProvider) {
    return new KarmaMessagingInteractorFactory(module, userMessagesBusProvider, rxProvider, useCasesProvider);
  }
}

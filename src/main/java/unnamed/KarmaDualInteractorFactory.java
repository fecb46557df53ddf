/*
 * Builds a KarmaStatisticsObservable by handing a KarmaStatisticsRepository and an
 * RxSourceProvider, each taken from its Provider, to
 * KarmaModule.createGetKarmaStatisticsInteractor. The static create and the constructor are
 * interchangeable, and get simply calls provide.
 */
package unnamed;

public final class KarmaDualInteractorFactory implements Factory<com.talvevan.fazonplus.interactors.karma.KarmaStatisticsObservable> {
  private final KarmaModule module;

  private final Provider<com.talvevan.fazonplus.repositories.KarmaStatisticsRepository> repositoryProvider;

  private final Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider;

  public KarmaDualInteractorFactory(KarmaModule module,
      Provider<com.talvevan.fazonplus.repositories.KarmaStatisticsRepository> repositoryProvider,
      Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.rxProvider = rxProvider;
  }

  @Override
  public com.talvevan.fazonplus.interactors.karma.KarmaStatisticsObservable get() {
    return provide();
  }

  public com.talvevan.fazonplus.interactors.karma.KarmaStatisticsObservable provide() {
    return Preconditions2.checkNotNull(
        module.createGetKarmaStatisticsInteractor(repositoryProvider.get(), rxProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.talvevan.fazonplus.interactors.karma.KarmaStatisticsObservable> create(
      KarmaModule module,
      Provider<com.talvevan.fazonplus.repositories.KarmaStatisticsRepository> repositoryProvider,
      Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider) {
    return new KarmaDualInteractorFactory(module, repositoryProvider, rxProvider);
  }
}

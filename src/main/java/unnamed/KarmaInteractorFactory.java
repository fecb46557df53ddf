/*
 * Builds a KarmaStateObservable by passing the KarmaStateRepository from its Provider to
 * KarmaModule.createGetKarmaStateInteractor; get delegates to provide.
 */
package unnamed;

public final class KarmaInteractorFactory implements Factory<com.talvevan.fazonplus.interactors.karma.KarmaStateObservable> {
  private final KarmaModule module;

  private final Provider<com.talvevan.fazonplus.repositories.KarmaStateRepository> repositoryProvider;

  public KarmaInteractorFactory(KarmaModule module,
      Provider<com.talvevan.fazonplus.repositories.KarmaStateRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public com.talvevan.fazonplus.interactors.karma.KarmaStateObservable get() {
    return provide();
  }

  public com.talvevan.fazonplus.interactors.karma.KarmaStateObservable provide() {
    return Preconditions2.checkNotNull(
        module.createGetKarmaStateInteractor(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.talvevan.fazonplus.interactors.karma.KarmaStateObservable> create(
      KarmaModule module,
      Provider<com.talvevan.fazonplus.repositories.KarmaStateRepository> repositoryProvider) {
    return new KarmaInteractorFactory(module, repositoryProvider);
  }
}

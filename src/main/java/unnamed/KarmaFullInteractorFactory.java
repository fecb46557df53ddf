/*
 * Builds a KarmaUpdateAction through KarmaModule.createRestoreKarmaForCrystalsInteractor from five
 * dependencies, each pulled from its own Provider when provide runs. The constructor only stores
 * the module and providers, so nothing is resolved until get or provide is called. create is a
 * static shorthand for the constructor.
 */
package unnamed;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;

public final class KarmaFullInteractorFactory implements Factory<com.talvevan.fazonplus.interactors.karma.KarmaUpdateAction> {
  private final KarmaModule module;

  private final Provider<Api> apiProvider;

  private final Provider<UserMessagesBus> userMessagesBusProvider;

  /**
   * Supplies a JsMethodResultCallback despite the field's name; it is the module's third argument.
   */
  private final Provider<com.talvevan.fazonplus.api.JsMethodResultCallback> apiServiceProvider;

  private final Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider;

  /**
   * Supplies an ExtendedUserMessagesBus, passed last and separately from the plain
   * UserMessagesBus.
   */
  private final Provider<ExtendedUserMessagesBus> userMessagesProvider;

  public KarmaFullInteractorFactory(KarmaModule module, Provider<Api> apiProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<com.talvevan.fazonplus.api.JsMethodResultCallback> apiServiceProvider,
      Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider,
      Provider<ExtendedUserMessagesBus> userMessagesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.userMessagesBusProvider = userMessagesBusProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.rxProvider = rxProvider;
    this.userMessagesProvider = userMessagesProvider;
  }

  @Override
  public com.talvevan.fazonplus.interactors.karma.KarmaUpdateAction get() {
    return provide();
  }

  /**
   * Providers are read left to right, Api first, and the module is asked anew on each call.
   * Whether instances are shared therefore depends on the providers and the module, not on this
   * class.
   */
  public com.talvevan.fazonplus.interactors.karma.KarmaUpdateAction provide() {
    return Preconditions2.checkNotNull(
        module.createRestoreKarmaForCrystalsInteractor(apiProvider.get(), userMessagesBusProvider.get(), apiServiceProvider.get(), rxProvider.get(), userMessagesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.talvevan.fazonplus.interactors.karma.KarmaUpdateAction> create(
      KarmaModule module, Provider<Api> apiProvider,
      Provider<UserMessagesBus> userMessagesBusProvider,
      Provider<com.talvevan.fazonplus.api.JsMethodResultCallback> apiServiceProvider,
      Provider<com.talvevan.fazonplus.utils.rx.RxSourceProvider> rxProvider,
      Provider<ExtendedUserMessagesBus> userMessagesProvider) {
    return new KarmaFullInteractorFactory(module, apiProvider, userMessagesBusProvider, apiServiceProvider, rxProvider, userMessagesProvider);
  }
}

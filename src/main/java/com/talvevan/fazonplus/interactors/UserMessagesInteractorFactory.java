/*
 * Dependency-injection factory that builds GetInstagramUserInfoInteractor from six providers: Api,
 * schedulers, errors handler, InstagramUserInfoRepository, a PostsDao and UserMessagesBus. The
 * constructor only stores them. Each get or createInstance call resolves all six again and
 * constructs a new interactor, so sharing of the underlying objects depends on the providers.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.InstagramUserInfoRepository;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.PostsDao;
import unnamed.Factory;
import unnamed.Provider;

public final class UserMessagesInteractorFactory implements Factory {

    private final Provider<Api> apiProvider;

    private final Provider<RxSourceProvider> schedulersProvider;

    private final Provider<ErrorsHandler> helperProvider;

    /**
     * Supplies the InstagramUserInfoRepository, passed fourth.
     */
    private final Provider<InstagramUserInfoRepository> repositoryProvider;

    /**
     * Typed with the PostsDao imported from the unnamed package, a different type from the
     * storages.posts PostsDao used by ListInteractorFactory.
     */
    private final Provider<PostsDao> messagesProvider;

    /**
     * Supplies the UserMessagesBus, passed last.
     */
    private final Provider<UserMessagesBus> userMessagesBusProvider;

    @Override
    public Object get() {
        // Returns Object because Factory is implemented raw; the value is a new interactor.
        return createInstance();
    }

    public UserMessagesInteractorFactory(
            Provider<Api> apiProvider,
            Provider<RxSourceProvider> schedulersProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<InstagramUserInfoRepository> repositoryProvider,
            Provider<PostsDao> messagesProvider,
            Provider<UserMessagesBus> userMessagesBusProvider) {
        this.apiProvider = apiProvider;
        this.schedulersProvider = schedulersProvider;
        this.helperProvider = helperProvider;
        this.repositoryProvider = repositoryProvider;
        this.messagesProvider = messagesProvider;
        this.userMessagesBusProvider = userMessagesBusProvider;
    }

    public GetInstagramUserInfoInteractor createInstance() {
        // Providers are resolved in field order and passed by position; this must match the
        // GetInstagramUserInfoInteractor constructor.
        return new GetInstagramUserInfoInteractor(apiProvider.get(), schedulersProvider.get(),
                helperProvider.get(), repositoryProvider.get(), messagesProvider.get(), userMessagesBusProvider.get());
    }

    /**
     * Static entry point with the constructor's parameter order; the raw instance is returned as
     * Factory<GetInstagramUserInfoInteractor>.
     */
    public static Factory<GetInstagramUserInfoInteractor> create(
            Provider<Api> apiProvider,
            Provider<RxSourceProvider> schedulersProvider,
            Provider<ErrorsHandler> helperProvider,
            Provider<InstagramUserInfoRepository> repositoryProvider,
            Provider<PostsDao> messagesProvider,
            Provider<UserMessagesBus> userMessagesBusProvider) {
        return new UserMessagesInteractorFactory(apiProvider, schedulersProvider,
                helperProvider, repositoryProvider, messagesProvider, userMessagesBusProvider);
    }

}

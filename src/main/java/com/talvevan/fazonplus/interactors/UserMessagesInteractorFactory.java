package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.InstagramUserInfoRepository;
import com.talvevan.fazonplus.userMessages.UserMessagesBus;
import com.talvevan.fazonplus.utils.rx.RxSourceProvider;

import unnamed.MessagesStorage;
import unnamed.xz;
import unnamed.zx;

/**
 * Builds GetInstagramUserInfoInteractor from six sources. Despite the class name, this is the type
 * it returns.
 */
public final class UserMessagesInteractorFactory implements xz {

    private final zx<Api> apiProvider;

    private final zx<RxSourceProvider> schedulersProvider;

    private final zx<ErrorsHandler> helperProvider;

    private final zx<InstagramUserInfoRepository> repositoryProvider;

    private final zx<MessagesStorage> messagesProvider;

    private final zx<UserMessagesBus> userMessagesBusProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public UserMessagesInteractorFactory(
            zx<Api> apiProvider,
            zx<RxSourceProvider> schedulersProvider,
            zx<ErrorsHandler> helperProvider,
            zx<InstagramUserInfoRepository> repositoryProvider,
            zx<MessagesStorage> messagesProvider,
            zx<UserMessagesBus> userMessagesBusProvider) {
        this.apiProvider = apiProvider;
        this.schedulersProvider = schedulersProvider;
        this.helperProvider = helperProvider;
        this.repositoryProvider = repositoryProvider;
        this.messagesProvider = messagesProvider;
        this.userMessagesBusProvider = userMessagesBusProvider;
    }

    /**
     * Arguments follow the constructor order of GetInstagramUserInfoInteractor, with messages
     * storage and the user messages bus last. Each call fetches all six sources again.
     */
    public GetInstagramUserInfoInteractor createInstance() {
        return new GetInstagramUserInfoInteractor(apiProvider.get(), schedulersProvider.get(),
                helperProvider.get(), repositoryProvider.get(), messagesProvider.get(), userMessagesBusProvider.get());
    }

    public static xz<GetInstagramUserInfoInteractor> create(
            zx<Api> apiProvider,
            zx<RxSourceProvider> schedulersProvider,
            zx<ErrorsHandler> helperProvider,
            zx<InstagramUserInfoRepository> repositoryProvider,
            zx<MessagesStorage> messagesProvider,
            zx<UserMessagesBus> userMessagesBusProvider) {
        return new UserMessagesInteractorFactory(apiProvider, schedulersProvider,
                helperProvider, repositoryProvider, messagesProvider, userMessagesBusProvider);
    }

}

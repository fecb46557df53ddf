/*
 * Builds the objects behind the TOP screens for one account: the namespaced API, a response
 * interceptor chain, use cases, interactors and view models. Every create method except createApi
 * and createEntitiesUpdater calls a constructor directly and keeps nothing. The only state is the
 * AccountInfo given at construction plus a bus instance. Data flows in layers: DAOs and
 * repositories feed the two use cases, the use cases and the entities updater feed the
 * interactors, and the interactors feed the view models, so a caller must build the lower pieces
 * before the ones that take them.
 */
package unnamed

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor

import com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.ConfirmTOPEnteranceViewModel
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.SelectTOPTargetUserViewModel
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.api.AccountStorageRegistry
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.di.ComponentScope
import com.talvevan.fazonplus.factories.ApiFactory
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.SimplePostsStore
import com.talvevan.fazonplus.interactors.InstagramUserInteractor
import com.talvevan.fazonplus.interactors.StateStoreFactory
import com.talvevan.fazonplus.interactors.UserPointsInteractor
import com.talvevan.fazonplus.interactors.UserPointsInteractorImpl
import com.talvevan.fazonplus.interactors.faveUsers.FaveUserAction
import com.talvevan.fazonplus.interactors.top.AvailableTOPTargetUsersInteractor
import com.talvevan.fazonplus.interactors.top.AvailableTopLanguagesInteractor
import com.talvevan.fazonplus.interactors.top.EnterTOPInteractor
import com.talvevan.fazonplus.interactors.top.EnterTopInteractorImpl
import com.talvevan.fazonplus.interactors.top.FollowUserInteractor
import com.talvevan.fazonplus.interactors.top.AvailableLanguagesInteractor
import com.talvevan.fazonplus.interactors.top.AvailableTargetUsersInteractor
import com.talvevan.fazonplus.interactors.top.TargetUserInteractor
import com.talvevan.fazonplus.interactors.top.LanguageInteractor
import com.talvevan.fazonplus.interactors.top.SaveTOPLanguageInteractor
import com.talvevan.fazonplus.interactors.top.LanguageToggleInteractor
import com.talvevan.fazonplus.interactors.top.SelectedTOPTargetUserInteractor
import com.talvevan.fazonplus.interactors.top.SelectedTOPUserLanguageInteractor
import com.talvevan.fazonplus.interactors.top.TOPInteractorImpl
import com.talvevan.fazonplus.interactors.top.TOPTargetUserSelectionInteractor
import com.talvevan.fazonplus.interactors.top.TopInteractor
import com.talvevan.fazonplus.interactors.top.useCases.TargetUserUseCase
import com.talvevan.fazonplus.interactors.top.useCases.LanguageUseCase
import com.talvevan.fazonplus.interactors.top.useCases.TopLanguageUseCaseImpl
import com.talvevan.fazonplus.interactors.top.useCases.TopTargetUseCaseImpl
import com.talvevan.fazonplus.interactors.useCases.EntitiesUseCase
import com.talvevan.fazonplus.interactors.useCases.UpdateEntitiesUseCase
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.repositories.FaveUsersRepository
import com.talvevan.fazonplus.repositories.InstagramUserInfoRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.repositories.top.TopLanguageRepository
import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDao
import com.talvevan.fazonplus.storages.top.FollowRelationDao
import com.talvevan.fazonplus.storages.top.TOPTargetDao
import com.talvevan.fazonplus.storages.top.TopTargetDao
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

/**
 * The accountInfo given here is read by getNamespace, getAccountInfo and createEntitiesUpdater;
 * the other factory methods that need an account take it as an argument instead.
 */
class TopDependenciesModule(private val accountInfo: AccountInfo) {
    private val rxBus = com.torbelia.rxbus.RxBus()

    /**
     * Reads accountInfo.namespace on each call, so the result is whatever the account object holds
     * at that moment.
     */
    fun getNamespace(): String {
        return accountInfo.namespace
    }

    /**
     * Passes the namespace argument, not this module's account, to createNamespacedApi, so a
     * different namespace yields an API for that namespace.
     */
    fun createApi(apiFactory: ApiFactory, namespace: String): Api {
        return apiFactory.createNamespacedApi(namespace)
    }

    fun getAccountInfo(): AccountInfo {
        return accountInfo
    }

    /**
     * Builds a new ComponentScope labelled "account" on each call and returns it as the
     * AppComponent that the interactors here take as their lifecycle.
     */
    fun createAccountLifecycle(): AppComponent {
        return ComponentScope("account")
    }

    /**
     * Passes the user-points interceptor and then the accounts-bundle-state interceptor to
     * ResponseInterceptorChain, returning the pair as one JsMethodResultInterceptor.
     */
    fun createInterceptorChain(updateUserPointsApiResponseInterceptor: UserPointsInterceptor, updateAccountsBundleStateApiResponseInterceptor:
        AccountsBundleStateInterceptor): JsMethodResultInterceptor {
        return ResponseInterceptorChain(
                updateUserPointsApiResponseInterceptor,
                updateAccountsBundleStateApiResponseInterceptor
        )
    }

    fun createInstagramUserInteractor(
            api: Api,
            repository: PostsDao,
            pools: CoroutinesPoolsProvider,
            errorsHandler: ErrorsHandler,
            lifecycle: AppComponent,
            stateHolderFactory: StateStoreFactory,
            instagramUserInfoRepository: InstagramUserInfoRepository,
            schedulersProvider: RxSourceProvider
    ): SimplePostsStore {
        // The constructor receives the arguments in its own positional order (api, repository,
        // pools, lifecycle, schedulersProvider, errorsHandler, instagramUserInfoRepository,
        // stateHolderFactory), not the declared order. Any edit to either list must keep these
        // positions matched. The result is typed only as SimplePostsStore.
        return InstagramUserInteractor(
                api,
                repository,
                pools,
                lifecycle,
                schedulersProvider,
                errorsHandler,
                instagramUserInfoRepository,
                stateHolderFactory
        )
    }

    fun createTopInteractor(
            api: Api,
            account: AccountInfo,
            lifecycle: AppComponent,
            stateHolderFactory: StateStoreFactory,
            followedUsersDAO: FollowRelationDao,
            userMessagesBus: UserMessagesBus,
            userMessagesManager: ExtendedUserMessagesBus, analitica: AnalyticsTracker,
            entitiesUpdater: JsMethodResultCallback,
            getSelectedTOPUserLanguageUseCase: LanguageUseCase
    ): TopInteractor {
        // The constructor again reorders the arguments: the follow DAO and both message buses come
        // before lifecycle, analitica comes after entitiesUpdater, and stateHolderFactory comes
        // last. The LanguageUseCase is the type that createGetSelectedTopUserLanguageUseCase
        // returns.
        return TOPInteractorImpl(api, account, followedUsersDAO, userMessagesBus, userMessagesManager,
                lifecycle, entitiesUpdater, analitica, getSelectedTOPUserLanguageUseCase, stateHolderFactory)
    }

    fun createSelectTopTargetUserInteractor(
            account: AccountInfo,
            pools: CoroutinesPoolsProvider, topTargetUsersDAO: TopTargetDao, schedulers: RxSourceProvider
    ): FollowUserInteractor {
        // The DAO goes first and the account last, the reverse of the parameter order; the result
        // is exposed only as FollowUserInteractor.
        return TOPTargetUserSelectionInteractor(
                topTargetUsersDAO, schedulers, pools, account
        )
    }

    fun createGetSelectedTopTargetUserInteractor(getSelectedTOPTargetUserUseCase: TargetUserUseCase,
                                                 schedulersProvider: RxSourceProvider): TargetUserInteractor {
        // Wraps a TargetUserUseCase, the type createGetSelectedTopTargetUserUseCase returns, and
        // hands the schedulers to the constructor first.
        return SelectedTOPTargetUserInteractor(schedulersProvider, getSelectedTOPTargetUserUseCase)
    }

    /**
     * TOPTargetDao and TopTargetDao are distinct types that differ only in letter case, and here
     * the TOPTargetDao is the one named topLanguagesDAO. The returned use case is taken by both
     * createGetSelectedTopTargetUserInteractor and createEnterTopInteractor.
     */
    fun createGetSelectedTopTargetUserUseCase(
            account: AccountInfo,
            topLanguagesDAO: TOPTargetDao,
            topTargetUsersDAO: TopTargetDao,
            faveUsersRepository: FaveUsersRepository,
            defaultTOPLanguagesRepository: TopLanguageRepository
    ): TargetUserUseCase {
        return TopTargetUseCaseImpl(account, topLanguagesDAO, topTargetUsersDAO, faveUsersRepository,
                defaultTOPLanguagesRepository)
    }

    /**
     * Needs the TargetUserUseCase and a JsMethodResultCallback of the kind createEntitiesUpdater
     * returns, so both must exist first. The arguments pass through in declared order.
     */
    fun createEnterTopInteractor(api: Api, schedulers: RxSourceProvider, userMessagesBus: UserMessagesBus,
                                 entitiesUpdater: JsMethodResultCallback, getSelectedTOPTargetUserUseCase: TargetUserUseCase): EnterTOPInteractor {
        return EnterTopInteractorImpl(api, schedulers, userMessagesBus, entitiesUpdater, getSelectedTOPTargetUserUseCase)
    }

    fun createConfirmTopEnteranceViewModel(
            enterTOPInteractor: EnterTOPInteractor,
            getSelectedTOPTargetUserInteractor: TargetUserInteractor,
            getSelectedTOPUserLanguageInteractor: LanguageInteractor,
            userMessagesManager: ExtendedUserMessagesBus,
            clientAppPropertiesRepository: ClientAppPropertiesRepository,
            adsManager: AdsManager
    ): ConfirmTOPEnteranceViewModel {
        // Combines the interactors from createEnterTopInteractor,
        // createGetSelectedTopTargetUserInteractor and createGetSelectedTopUserLanguageInteractor.
        // The constructor wants the enter interactor, the messages bus, the ads manager and the
        // properties repository before the two selection interactors.
        return ConfirmTOPEnteranceViewModel(
                enterTOPInteractor, userMessagesManager, adsManager, clientAppPropertiesRepository,
                getSelectedTOPTargetUserInteractor, getSelectedTOPUserLanguageInteractor
        )
    }

    fun createSelectTopUserLanguageInteractor(
            topTargetUsersDAO: TopTargetDao,
            topLanguagesDAO: TOPTargetDao, schedulers: RxSourceProvider, account: AccountInfo
    ): LanguageToggleInteractor {
        // Takes the TopTargetDao before the TOPTargetDao, as declared, with the account last; the
        // result feeds createSelectTopUserLanguageViewModel as a LanguageToggleInteractor.
        return SaveTOPLanguageInteractor(topTargetUsersDAO, topLanguagesDAO, schedulers, account)
    }

    fun createSelectTopUserLanguageViewModel(
            selectTOPUserLanguageInteractor: LanguageToggleInteractor,
            getAvailableTOPLanguagesInteractor: AvailableLanguagesInteractor,
            userMessagesBus: UserMessagesBus
    ):
            SelectTOPUserLanguageViewModel {
        // Joins the toggle interactor with an AvailableLanguagesInteractor from
        // createGetAvailableTopLanguagesInteractor, passing the arguments in declared order.
        return SelectTOPUserLanguageViewModel(
                selectTOPUserLanguageInteractor,
                getAvailableTOPLanguagesInteractor,
                userMessagesBus
        )
    }

    fun createGetSelectedTopUserLanguageInteractor(getSelectedTOPUserLanguageUseCase: LanguageUseCase,
                                                   schedulers: RxSourceProvider): LanguageInteractor {
        // The result goes to createConfirmTopEnteranceViewModel as its LanguageInteractor.
        return SelectedTOPUserLanguageInteractor(getSelectedTOPUserLanguageUseCase, schedulers)
    }

    fun createGetSelectedTopUserLanguageUseCase(
            topLanguagesRepository: TopLanguageRepository,
            topTargetUsersDAO: TopTargetDao,
            topLanguagesDAO: TOPTargetDao, account: AccountInfo
    ): LanguageUseCase {
        // Uses the same two DAOs as the target-user use case plus the languages repository. The
        // LanguageUseCase it returns is what createTopInteractor,
        // createGetSelectedTopUserLanguageInteractor and createGetAvailableTopLanguagesInteractor
        // take.
        return TopLanguageUseCaseImpl(topLanguagesRepository, topTargetUsersDAO, topLanguagesDAO, account)
    }

    fun createGetAvailableTopLanguagesInteractor(getSelectedTOPUserLanguageUseCase: LanguageUseCase,
                                                 defaultTOPLanguagesRepository: TopLanguageRepository,
                                                 schedulers: RxSourceProvider): AvailableLanguagesInteractor {
        // Takes the selected-language use case alongside the default languages repository; its
        // result goes to createSelectTopUserLanguageViewModel.
        return AvailableTopLanguagesInteractor(getSelectedTOPUserLanguageUseCase, defaultTOPLanguagesRepository, schedulers)
    }

    fun createGetAvailableTopTargetUsersInteractor(
            schedulers: RxSourceProvider,
            faveUsersEntityDao: FaveUsersDao,
            topTargetUsersDAO: TopTargetDao,
            topLanguagesDAO: TOPTargetDao,
            defaultTOPLanguagesRepository: TopLanguageRepository,
            account: AccountInfo
    ): AvailableTargetUsersInteractor {
        // Draws on the fave users DAO, both TOP DAOs, the languages repository and the account,
        // all passed through in declared order.
        return AvailableTOPTargetUsersInteractor(schedulers, faveUsersEntityDao,
                topTargetUsersDAO, topLanguagesDAO, defaultTOPLanguagesRepository, account)
    }

    fun createSelectTopTargetUserViewModel(
            userMessagesBus: UserMessagesBus, deleteFaveUserInteractor: FaveUserAction,
            selectTOPTargetUserInteractor: FollowUserInteractor,
            getAvailableTOPTargetUsersInteractor: AvailableTargetUsersInteractor
    ): SelectTOPTargetUserViewModel {
        // The constructor order differs from the declared one: the available-users interactor,
        // then the selection interactor, then the bus, then the fave-user delete action.
        return SelectTOPTargetUserViewModel(
                getAvailableTOPTargetUsersInteractor, selectTOPTargetUserInteractor, userMessagesBus, deleteFaveUserInteractor
        )
    }

    fun createUserPointsInteractor(userPointsRepository: UserPointsRepository): UserPointsInteractor {
        // Each call wraps the given repository in a new UserPointsInteractorImpl.
        return UserPointsInteractorImpl(userPointsRepository)
    }

    fun createEntitiesUpdaterUseCase(
            api: Api, entitiesUpdater: JsMethodResultCallback
    ): EntitiesUseCase {
        // Pairs the API with the entities updater; in this module those types come from createApi
        // and createEntitiesUpdater.
        return UpdateEntitiesUseCase(api, entitiesUpdater)
    }

    fun createEntitiesUpdater(entitiesUpdaterFactory: AccountStorageRegistry): JsMethodResultCallback {
        // Uses this module's own accountInfo.namespace rather than an argument, which ties the
        // callback to the account given at construction. Whether a new or shared callback comes
        // back depends on the registry's forNamespace.
        return entitiesUpdaterFactory.forNamespace(accountInfo.namespace)
    }
}

package unnamed

import com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.ConfirmTOPEnteranceViewModel
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.SelectTOPTargetUserViewModel
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.EntitiesUpdater
import com.talvevan.fazonplus.api.EntitiesUpdaterFactory
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.di.ComponentScope
import com.talvevan.fazonplus.factories.ApiFactory
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.SimplePostsStore
import com.talvevan.fazonplus.interactors.SimplePostsStoreImpl
import com.talvevan.fazonplus.interactors.StateStoreFactory
import com.talvevan.fazonplus.interactors.UserPointsInteractor
import com.talvevan.fazonplus.interactors.UserPointsInteractorImpl
import com.talvevan.fazonplus.interactors.faveUsers.FaveUserAction
import com.talvevan.fazonplus.interactors.top.AvailableTOPTargetUsersInteractor
import com.talvevan.fazonplus.interactors.top.AvailableTopLanguagesInteractor
import com.talvevan.fazonplus.interactors.top.EnterTOPInteractor
import com.talvevan.fazonplus.interactors.top.EnterTopInteractorImpl
import com.talvevan.fazonplus.interactors.top.FollowUserInteractor
import com.talvevan.fazonplus.interactors.top.GetAvailableTOPLanguagesInteractor
import com.talvevan.fazonplus.interactors.top.GetAvailableTOPTargetUsersInteractor
import com.talvevan.fazonplus.interactors.top.GetSelectedTOPTargetUserInteractor
import com.talvevan.fazonplus.interactors.top.GetSelectedTOPUserLanguageInteractor
import com.talvevan.fazonplus.interactors.top.SaveTOPLanguageInteractor
import com.talvevan.fazonplus.interactors.top.SelectTOPUserLanguageInteractor
import com.talvevan.fazonplus.interactors.top.SelectedTOPTargetUserInteractor
import com.talvevan.fazonplus.interactors.top.SelectedTOPUserLanguageInteractor
import com.talvevan.fazonplus.interactors.top.TOPInteractorImpl
import com.talvevan.fazonplus.interactors.top.TOPTargetUserSelectionInteractor
import com.talvevan.fazonplus.interactors.top.TopInteractor
import com.talvevan.fazonplus.interactors.top.useCases.GetSelectedTOPTargetUserUseCase
import com.talvevan.fazonplus.interactors.top.useCases.GetSelectedTOPUserLanguageUseCase
import com.talvevan.fazonplus.interactors.top.useCases.TopLanguageUseCaseImpl
import com.talvevan.fazonplus.interactors.top.useCases.TopTargetUseCaseImpl
import com.talvevan.fazonplus.interactors.useCases.EntitiesUpdaterUseCaseInterface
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
 * Wires the TOP feature for one account. Only getNamespace and createEntitiesUpdater read the
 * account held here; every other factory method uses the instances passed in, including any
 * AccountInfo argument.
 */
class TopDependenciesModule(private val accountInfo: AccountInfo) {
    private val rxBus = com.torbelia.rxbus.RxBus()

    /**
     * Same value that createEntitiesUpdater uses, so passing it to createApi keeps the Api and the
     * updater on one namespace.
     */
    fun getNamespace(): String {
        return accountInfo.namespace
    }

    /**
     * The namespace comes from the caller, not from accountInfo. Passing a value other than
     * getNamespace() gives an Api for a different namespace than this module's updater.
     */
    fun createApi(apiFactory: ApiFactory, namespace: String): Api {
        return apiFactory.createNamespacedApi(namespace)
    }

    fun getAccountInfo(): AccountInfo {
        return accountInfo
    }

    /**
     * Every call builds a new ComponentScope tagged "account". Objects that must share a lifecycle
     * need the same returned instance, not separate calls.
     */
    fun createAccountLifecycle(): AppComponent {
        return ComponentScope("account")
    }

    /**
     * The interceptors are handed to the chain in this fixed order, points first and bundle state
     * second. Swapping the arguments changes the order the chain holds them.
     */
    fun createInterceptorChain(updateUserPointsApiResponseInterceptor: UserPointsInterceptor, updateAccountsBundleStateApiResponseInterceptor:
        AccountsBundleStateInterceptor): ApiResponseInterceptor {
        return ResponseInterceptorChain(
                updateUserPointsApiResponseInterceptor,
                updateAccountsBundleStateApiResponseInterceptor
        )
    }

    /**
     * A new store on every call. Nothing here is cached, so sharing is up to the caller.
     */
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
        // Arguments follow the constructor's positional order, not this method's parameter order.
        // lifecycle comes before schedulersProvider, and errorsHandler comes after it.
        return SimplePostsStoreImpl(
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

    /**
     * account is a parameter, so the interactor may be built for an account other than the one
     * this module holds.
     */
    fun createTopInteractor(
            api: Api,
            account: AccountInfo,
            lifecycle: AppComponent,
            stateHolderFactory: StateStoreFactory,
            followedUsersDAO: FollowRelationDao,
            userMessagesBus: UserMessagesBus,
            userMessagesManager: ExtendedUserMessagesBus, analitica: AnalyticsTracker,
            entitiesUpdater: EntitiesUpdater,
            getSelectedTOPUserLanguageUseCase: GetSelectedTOPUserLanguageUseCase
    ): TopInteractor {
        // Positional order differs from the parameter list; analitica comes after entitiesUpdater
        // here. Keep it in step with the TOPInteractorImpl constructor.
        return TOPInteractorImpl(api, account, followedUsersDAO, userMessagesBus, userMessagesManager,
                lifecycle, entitiesUpdater, analitica, getSelectedTOPUserLanguageUseCase, stateHolderFactory)
    }

    fun createSelectTopTargetUserInteractor(
            account: AccountInfo,
            pools: CoroutinesPoolsProvider, topTargetUsersDAO: TopTargetDao, schedulers: RxSourceProvider
    ): FollowUserInteractor {
        return TOPTargetUserSelectionInteractor(
                topTargetUsersDAO, schedulers, pools, account
        )
    }

    /**
     * Wraps the use case with the schedulers. The use case instance is supplied, so it can be the
     * same one given to createEnterTopInteractor.
     */
    fun createGetSelectedTopTargetUserInteractor(getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase,
                                                 schedulersProvider: RxSourceProvider): GetSelectedTOPTargetUserInteractor {
        return SelectedTOPTargetUserInteractor(schedulersProvider, getSelectedTOPTargetUserUseCase)
    }

    /**
     * TOPTargetDao and TopTargetDao are separate types whose names differ only in case. Each
     * parameter must receive the type it declares.
     */
    fun createGetSelectedTopTargetUserUseCase(
            account: AccountInfo,
            topLanguagesDAO: TOPTargetDao,
            topTargetUsersDAO: TopTargetDao,
            faveUsersRepository: FaveUsersRepository,
            defaultTOPLanguagesRepository: TopLanguageRepository
    ): GetSelectedTOPTargetUserUseCase {
        return TopTargetUseCaseImpl(account, topLanguagesDAO, topTargetUsersDAO, faveUsersRepository,
                defaultTOPLanguagesRepository)
    }

    /**
     * Takes the same use-case type as createGetSelectedTopTargetUserInteractor. Each consumer only
     * shares selection state if the caller passes one instance to both.
     */
    fun createEnterTopInteractor(api: Api, schedulers: RxSourceProvider, userMessagesBus: UserMessagesBus,
                                 entitiesUpdater: EntitiesUpdater, getSelectedTOPTargetUserUseCase: GetSelectedTOPTargetUserUseCase): EnterTOPInteractor {
        return EnterTopInteractorImpl(api, schedulers, userMessagesBus, entitiesUpdater, getSelectedTOPTargetUserUseCase)
    }

    fun createConfirmTopEnteranceViewModel(
            enterTOPInteractor: EnterTOPInteractor,
            getSelectedTOPTargetUserInteractor: GetSelectedTOPTargetUserInteractor,
            getSelectedTOPUserLanguageInteractor: GetSelectedTOPUserLanguageInteractor,
            userMessagesManager: ExtendedUserMessagesBus,
            clientAppPropertiesRepository: ClientAppPropertiesRepository,
            adsManager: AdsManager
    ): ConfirmTOPEnteranceViewModel {
        // Constructor order differs from the parameter list. userMessagesManager and adsManager
        // come before the two selection interactors.
        return ConfirmTOPEnteranceViewModel(
                enterTOPInteractor, userMessagesManager, adsManager, clientAppPropertiesRepository,
                getSelectedTOPTargetUserInteractor, getSelectedTOPUserLanguageInteractor
        )
    }

    fun createSelectTopUserLanguageInteractor(
            topTargetUsersDAO: TopTargetDao,
            topLanguagesDAO: TOPTargetDao, schedulers: RxSourceProvider, account: AccountInfo
    ): SelectTOPUserLanguageInteractor {
        // The two DAOs are passed in the same relative order as in
        // createGetSelectedTopUserLanguageUseCase. Their types differ only in case.
        return SaveTOPLanguageInteractor(topTargetUsersDAO, topLanguagesDAO, schedulers, account)
    }

    fun createSelectTopUserLanguageViewModel(
            selectTOPUserLanguageInteractor: SelectTOPUserLanguageInteractor,
            getAvailableTOPLanguagesInteractor: GetAvailableTOPLanguagesInteractor,
            userMessagesBus: UserMessagesBus
    ):
            SelectTOPUserLanguageViewModel {
        return SelectTOPUserLanguageViewModel(
                selectTOPUserLanguageInteractor,
                getAvailableTOPLanguagesInteractor,
                userMessagesBus
        )
    }

    fun createGetSelectedTopUserLanguageInteractor(getSelectedTOPUserLanguageUseCase: GetSelectedTOPUserLanguageUseCase,
                                                   schedulers: RxSourceProvider): GetSelectedTOPUserLanguageInteractor {
        return SelectedTOPUserLanguageInteractor(getSelectedTOPUserLanguageUseCase, schedulers)
    }

    fun createGetSelectedTopUserLanguageUseCase(
            topLanguagesRepository: TopLanguageRepository,
            topTargetUsersDAO: TopTargetDao,
            topLanguagesDAO: TOPTargetDao, account: AccountInfo
    ): GetSelectedTOPUserLanguageUseCase {
        // A new use case per call. createGetAvailableTopLanguagesInteractor and
        // createTopInteractor each take one as input.
        return TopLanguageUseCaseImpl(topLanguagesRepository, topTargetUsersDAO, topLanguagesDAO, account)
    }

    fun createGetAvailableTopLanguagesInteractor(getSelectedTOPUserLanguageUseCase: GetSelectedTOPUserLanguageUseCase,
                                                 defaultTOPLanguagesRepository: TopLanguageRepository,
                                                 schedulers: RxSourceProvider): GetAvailableTOPLanguagesInteractor {
        return AvailableTopLanguagesInteractor(getSelectedTOPUserLanguageUseCase, defaultTOPLanguagesRepository, schedulers)
    }

    fun createGetAvailableTopTargetUsersInteractor(
            schedulers: RxSourceProvider,
            faveUsersEntityDao: FaveUsersDao,
            topTargetUsersDAO: TopTargetDao,
            topLanguagesDAO: TOPTargetDao,
            defaultTOPLanguagesRepository: TopLanguageRepository,
            account: AccountInfo
    ): GetAvailableTOPTargetUsersInteractor {
        return AvailableTOPTargetUsersInteractor(schedulers, faveUsersEntityDao,
                topTargetUsersDAO, topLanguagesDAO, defaultTOPLanguagesRepository, account)
    }

    fun createSelectTopTargetUserViewModel(
            userMessagesBus: UserMessagesBus, deleteFaveUserInteractor: FaveUserAction,
            selectTOPTargetUserInteractor: FollowUserInteractor,
            getAvailableTOPTargetUsersInteractor: GetAvailableTOPTargetUsersInteractor
    ): SelectTOPTargetUserViewModel {
        // The available-users interactor goes first here, although it is the last parameter.
        return SelectTOPTargetUserViewModel(
                getAvailableTOPTargetUsersInteractor, selectTOPTargetUserInteractor, userMessagesBus, deleteFaveUserInteractor
        )
    }

    fun createUserPointsInteractor(userPointsRepository: UserPointsRepository): UserPointsInteractor {
        return UserPointsInteractorImpl(userPointsRepository)
    }

    fun createEntitiesUpdaterUseCase(
            api: Api, entitiesUpdater: EntitiesUpdater
    ): EntitiesUpdaterUseCaseInterface {
        return UpdateEntitiesUseCase(api, entitiesUpdater)
    }

    fun createEntitiesUpdater(entitiesUpdaterFactory: EntitiesUpdaterFactory): EntitiesUpdater {
        // Bound to this module's account namespace, unlike createApi, which takes its namespace as
        // an argument.
        return entitiesUpdaterFactory.forNamespace(accountInfo.namespace)
    }
}

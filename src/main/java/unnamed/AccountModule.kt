/*
 * Builds the per-account rating and gaining objects, binding each one to the namespace given at
 * construction. Storage factories, the Api factory and the entities registry are each asked for
 * their namespace-specific instance, so modules built with different namespaces get separate data.
 * The rating pieces chain together: createApi and createEntitiesUpdater feed createApiUseCase. Its
 * result feeds both rating refresh interactors, which in turn feed createAccountRatingViewModel
 * together with createGetAccountRatingInteractor.
 */
package unnamed

import com.talvevan.fazonplus.activities.gaining.mvvm.GainingViewModel
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.api.AccountStorageRegistry
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.factories.ApiFactory
import com.talvevan.fazonplus.gainersettings.GainingService as GainingService2
import com.talvevan.fazonplus.interactors.useCases.CallJsFunctionUseCase
import com.talvevan.fazonplus.interactors.useCases.ExecuteWithArgsUseCase
import com.talvevan.fazonplus.managers.Preferences
import com.talvevan.fazonplus.mvvm.AccountRatingViewModel
import com.talvevan.fazonplus.repositories.AccountsBundleStorage
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Single

/**
 * shortLink and avatarURL are read only by createGainingViewModel, while namespace keys every
 * storage, Api and registry lookup.
 */
class AccountModule(private val namespace: String, private val shortLink: String, private val avatarURL: String) {

    /**
     * Arguments are reordered to match the view model constructor: the rating source comes first,
     * then adsManager, then the refresh and invalidate interactors.
     */
    @JvmSuppressWildcards
    fun createAccountRatingViewModel(
            adsManager: AdsManager,
            getAccountRatingInteractor: AccountRatingSource,
            refreshAccountRatingInteractor: CompletableTask,
            invalidateAccountRatingInteractor: CompletableAction): AccountRatingViewModel =
            AccountRatingViewModel(
                    getAccountRatingInteractor,
                    adsManager,
                    refreshAccountRatingInteractor,
                    invalidateAccountRatingInteractor)

    /**
     * avatarURL is passed before shortLink, the reverse of the constructor order. The bundle
     * storage is wrapped in a Single that emits this same instance to each subscriber.
     */
    fun createGainingViewModel(
            userPointsStorageFactory: UserPointsRepository2,
            userAccessLevelPropertiesStorageFactory: UserAccessLevelRepository,
            accountsBundleStateStorage: AccountsBundleStorage,
            gainingServiceHelper: GainingService2,
            preferencesManager: Preferences,
            schedulers: RxSourceProvider,
            adsManager: AdsManager
    ): GainingViewModel =
            GainingViewModel(
                namespace,
                avatarURL,
                shortLink,
                adsManager,
                schedulers,
                preferencesManager,
                gainingServiceHelper,
                userPointsStorageFactory.getStorage(namespace),
                Single.just(accountsBundleStateStorage),
                userAccessLevelPropertiesStorageFactory.getStorage(namespace)
            )

    /**
     * The parameter type is the repositories-package class, named in full. The unqualified
     * AccountRatingRepository built here resolves to the class in this package.
     */
    fun createGetAccountRatingInteractor(
        schedulers: RxSourceProvider,
        accountRatingStorageFactory: com.talvevan.fazonplus.repositories.AccountRatingRepository
    ): AccountRatingSource = AccountRatingRepository(accountRatingStorageFactory.getStorage(namespace), schedulers)

    fun createApi(apiFactory: ApiFactory): Api = apiFactory.createNamespacedApi(namespace)

    /**
     * The return type is inferred from forNamespace.
     */
    fun createEntitiesUpdater(entitiesUpdaterFactory: AccountStorageRegistry) = entitiesUpdaterFactory.forNamespace(namespace)

    /**
     * get() is called at once, so the use case receives the factory's result when it is
     * constructed.
     */
    fun createApiUseCase(api: Api, schedulers: RxSourceProvider, entitiesUpdater: JsMethodResultCallback): ExecuteWithArgsUseCase =
            CallJsFunctionUseCase(api, schedulers, LazyFactory.create { entitiesUpdater }.get())

    @JvmSuppressWildcards
    fun createRefreshAccountRatingInteractor(userMessagesBus: UserMessagesBus, getMethodUseCase: ExecuteWithArgsUseCase): CompletableTask =
            ServerRatingRefresher(userMessagesBus, getMethodUseCase)

    @JvmSuppressWildcards
    fun createInvalidateAccountRatingInteractor(userMessagesBus: UserMessagesBus, getMethodUseCase: ExecuteWithArgsUseCase): CompletableAction =
            LocalRatingRefresher(userMessagesBus, getMethodUseCase)
}

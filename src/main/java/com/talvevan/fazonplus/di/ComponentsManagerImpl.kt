/*
 * Holds the process-wide dependency graph. It builds one Dagger AppComponent from the App, plus a
 * per-account pair of account and posts components that is rebuilt when the current account
 * changes. isDebugMode drives the rebuild: isPremium tears the old pair down, createUserComponents
 * builds the new one, and a subject behind signOutEvents and loginEvents announces it. getOrCreate
 * and its companions keep a separate cache of other components keyed by class. Nearly every method
 * holds this object's monitor, which is reentrant, so their nested calls do not block.
 */
package com.talvevan.fazonplus.di

import android.util.Log
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.application.App
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.di.app.AppModule
import com.talvevan.fazonplus.di.app.AppModule2
import com.talvevan.fazonplus.di.app.DaggerAppComponent
import com.talvevan.fazonplus.managers.TapjoyManager
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.repositories.FeedRepository
import com.talvevan.fazonplus.repositories.InviterStatsRepository
import com.talvevan.fazonplus.repositories.KarmaStateRepository
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository
import com.talvevan.fazonplus.repositories.OrdersPackRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.repositories.CrystalsTransferRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import unnamed.AccountComponent
import unnamed.PostsComponent
import unnamed.RepositoryProvider
import unnamed.TopDependenciesModule
import unnamed.CrashlyticsLogger

object ComponentsManagerImpl : AppDependencies {

    /**
     * Serialized so onNext may come from different threads; as a PublishSubject it delivers only
     * events emitted after a subscriber joins.
     */
    private val recreateUserComponentsPublishSubject: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()

    /**
     * Components built by getOrCreate, keyed by the requested class. Entries stay until
     * removeComponent or finishComponent drops them, including across user-component rebuilds.
     */
    private val componentCache = HashMap<Class<*>, Any>()

    /**
     * Kept so that the next applyAccountDependencies can dispose it before subscribing again.
     */
    private var historySubscription: Disposable? = null

    /**
     * Null until initAppComponent runs; before that, every !! read of it throws
     * NullPointerException.
     */
    @Volatile private var appComponent: AppComponent? = null

    /**
     * This object, as the callers that read it through `ComponentsManagerImpl.instance` name it.
     */
    val instance: ComponentsManagerImpl
        get() = this
    /**
     * Set by createUserComponents and cleared by isPremium.
     */
    @Volatile private var userComponents: UserComponents? = null

    /**
     * True only when there is a current account, user components exist, and their account id
     * equals the current account's id. Switching the current account therefore makes this false
     * until the components are rebuilt.
     */
    @Synchronized override fun isSignedIn(): Boolean {
        val accountInfo = appComponent!!.accountsRepository.getCurrentAccount() ?: return false
        val userComponents = userComponents ?: return false
        return userComponents.accountComponent.accountInfo()?.id == accountInfo.id
    }

    fun isActualForAccount(account: AccountInfo): Boolean {
        return hasPermission(account.namespace)
    }

    @Synchronized fun isUserComponentReady(): Boolean {
        // When not signed in, tries one rebuild through isDebugMode and then reports whether the
        // user is signed in.
        return if (!isSignedIn()) {
            isDebugMode()
            isSignedIn()
        } else {
            true
        }
    }

    @Synchronized override fun hasPermission(namespace: String): Boolean {
        // The checks run in order and stop at the first failure: app component ready, account
        // found by namespace, a user entry for its short link, then values in the settings and
        // repository storages for that namespace.
        if (!isAppComponentReady()) return false
        val account = getAppComponent().accountsRepository.getAccountById(namespace) ?: return false
        if (getAppComponent().userStorage.findByShortLink(account.shortLink) == null) return false
        if (!getAppComponent().settingsRepository.getStorage(namespace).hasValue()) return false
        if (!getAppComponent().repositoryDao.getStorage(namespace).hasValue()) return false
        return true
    }

    @Synchronized fun isAppComponentReady(): Boolean {
        // Throws if initAppComponent has not run.
        return getAppComponent().historyRepository.hasValue()
    }

    @Synchronized fun initAppComponent(app: App) {
        // Builds the graph at most once; later calls do nothing, whatever App they pass.
        if (appComponent == null) {
            val appModule = AppModule(app)
            val appModule2 = AppModule2(appModule.schedulers)
            appComponent = DaggerAppComponent.builder()
                .appModule(appModule)
                .appModule2(appModule2)
                .build()
        }
    }

    @Synchronized override fun isPremium(): Boolean {
        // Destroys the session, then shuts down the cache and the scope, and only then clears the
        // field. A throw from any of these calls therefore leaves the components in place. Returns
        // whether there was anything to tear down.
        val components = userComponents
        if (components != null) {
            components.accountComponent.accountSession().destroy()
            components.accountComponent.accountCache().shutdown()
            components.accountComponent.accountScope().shutdown()
            userComponents = null
            return true
        }
        return false
    }

    /**
     * Not synchronized; true when the accounts repository lists at least one account.
     */
    override fun isReady(): Boolean {
        return getAppComponent().accountsRepository.allAccounts.isNotEmpty()
    }

    @Synchronized override fun isDebugMode(): Boolean {
        // Rebuilds only when not signed in. Stale components are torn down first so that
        // createUserComponents starts from null. A successful build emits one event to subscribers
        // of both signOutEvents and loginEvents. Returns false when already signed in or when the
        // build fails.
        if (!isSignedIn()) {
            isPremium()
            if (createUserComponents()) {
                recreateUserComponentsPublishSubject.onNext(Unit)
                return true
            }
        }
        return false
    }

    @Synchronized fun createUserComponents(): Boolean {
        // Callers must check isSignedIn first; rebuilding components that already match the
        // current account raises IllegalStateException.
        if (isSignedIn()) {
            throw IllegalStateException("Не нужно пересоздавать компонент, который сейчас и так существует!")
        }

        val account: AccountInfo? = appComponent!!.accountsRepository.getCurrentAccount()
        if (account == null) {
            isPremium()
            return false
        }

        // Builds only into an empty slot; if components are still present, it returns false and
        // leaves them untouched.
        if (userComponents == null) {
            try {
                val apiNamespace = account.namespace
                val api: Api = appComponent!!.factory.createNamespacedApi(apiNamespace)
                val start = System.currentTimeMillis()
                if (isActualForAccount(account)) {
                    val accountComponentBuilder = appComponent!!.svBuilder

                    // Each factory on the app component makes one repository bound to this
                    // account's namespace and Api.
                    val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository = appComponent!!.primaryRepository.create(apiNamespace, api)
                    val userPointsRepository: UserPointsRepository = appComponent!!.secondaryRepository.create(apiNamespace, api)
                    val karmaStatisticsRepository: KarmaStatisticsRepository = appComponent!!.karmaStatisticsRepository.create(apiNamespace, api)
                    val feedRepository: FeedRepository = appComponent!!.feedRepository.create(apiNamespace, api)
                    val ordersPackRepository: OrdersPackRepository = appComponent!!.searchRepository.create(apiNamespace, api)
                    val inviterStatsRepository: InviterStatsRepository = appComponent!!.subscriptionRepository.create(apiNamespace, api)
                    val crystalsTransferRepository: CrystalsTransferRepository = appComponent!!.queueRepository.create(apiNamespace, api)
                    val karmaStateRepository: KarmaStateRepository = appComponent!!.uploadRepository.create(apiNamespace, api)
                    // The arguments are positional, so this order, not the creation order above,
                    // decides which constructor parameter each repository fills.
                    val repositoryProvider = RepositoryProvider(
                        userPointsRepository,
                        userAccessLevelPropertiesRepository,
                        feedRepository,
                        ordersPackRepository,
                        karmaStatisticsRepository,
                        inviterStatsRepository,
                        crystalsTransferRepository,
                        karmaStateRepository
                    )

                    val accountComponent = accountComponentBuilder
                        .repositoryProvider(repositoryProvider)
                        .user(TopDependenciesModule(account))
                        .build()

                    val postsComponentBuilder = accountComponent.postsComponentBuilder()

                    val postsComponent = postsComponentBuilder.build()

                    // Points the history subscription and the crash attributes at the current
                    // account before the new components are published.
                    applyAccountDependencies(appComponent!!)

                    val loginTime = System.currentTimeMillis() - start

                    // Stored before the Tapjoy login, so if the login throws, the catch below
                    // still reports success because the components are already set.
                    userComponents = UserComponents(accountComponent, postsComponent)

                    TapjoyManager.login(accountComponent.accountInfo().serverId.toString())

                    return true
                }
                return false
            } catch (ex: Throwable) {
                // Any failure is logged and swallowed; the result is whether the components were
                // stored before it happened.
                Log.e("ComponentsManager", "createUserComponents failed", ex)
                return userComponents != null
            }
        }
        return false
    }


    private fun applyAccountDependencies(appComponent: AppComponent) {
        // Disposing the old subscription first leaves a single subscriber on the history
        // repository. Each emitted payload goes to AccountBundleIdSetter.
        val history = appComponent.historyRepository
        historySubscription?.dispose()
        historySubscription = history.observe(null).subscribe { AccountBundleIdSetter(it.value) }
        val acc = appComponent.accountsRepository.getCurrentAccount()
        // With no current account, the site and server attributes are set to null.
        val site = if (acc != null) acc.siteId else null
        val server = if (acc != null) acc.serverId.toString() else null

        CrashlyticsLogger.Attributes.INSTANCE.setSiteId(site)
        CrashlyticsLogger.Attributes.INSTANCE.setServerId(server)
        // Flags the crash report as a tester's when the dev-tools panel is visible.
        CrashlyticsLogger.Attributes.INSTANCE.setTester(appComponent.devTools.isDevToolsVisible())
    }

    /**
     * True whenever user components exist, whether or not they match the current account.
     */
    @Synchronized override fun isGuest(): Boolean {
        return userComponents != null
    }

    /**
     * Throws NullPointerException when no user components exist; getSecureStorage is the nullable
     * form.
     */
    @Synchronized override fun getSettings(): AccountComponent {
        return userComponents!!.accountComponent
    }

    @Synchronized override fun getSecureStorage(): AccountComponent? {
        return userComponents?.accountComponent
    }

    @Synchronized override fun getRepository(): PostsComponent? {
        return userComponents?.profileComponent
    }

    @Synchronized override fun getAppComponent(): AppComponent {
        return appComponent!!
    }

    @Synchronized override fun storeValue(path: String) {
        Log.i("ComponentsManager", "----- ComponentsManagerImpl[$path]: -----")
        Log.i("ComponentsManager", "is actual: ${isSignedIn()}")
        Log.i("ComponentsManager", "_appComponent: $appComponent")
        Log.i("ComponentsManager", "_accountComponent: ${userComponents?.accountComponent}")
        Log.i("ComponentsManager", "_profileComponent: ${userComponents?.profileComponent}")
        Log.i("ComponentsManager", "----------------------------------")
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized fun <P : Any, T : Any> getOrCreate(parent: Class<P>, target: Class<T>, block: (P) -> T): T {
        // A cached entry is returned only if it is an instance of target; an entry of another type
        // under that key raises ClassCastException.
        val cached = componentCache[target]
        if (cached != null) {
            if (target.isAssignableFrom(cached::class.java)) {
                return cached as T
            }
            throw ClassCastException("${cached::class.java.name} != ${target.name}")
        }

        // The parent is resolved by its type: the app component, the account component (which
        // throws if absent) or the posts component (which throws if absent). Any other parent type
        // must already be in the cache from an earlier getOrCreate, or getComponent throws.
        val parentComponent = when {
            AppComponent::class.java.isAssignableFrom(parent) -> appComponent!!
            AccountComponent::class.java.isAssignableFrom(parent) -> getSettings()
            PostsComponent::class.java.isAssignableFrom(parent) -> getRepository()!!
            else -> getComponent(parent)
        } as P

        // The block runs under the lock and its result is cached under target. A second call with
        // the same target returns that result without running the block.
        return block.invoke(parentComponent).also {
            componentCache[target] = it
        }
    }

    @Synchronized fun <T : Any> getComponent(target: Class<T>): T {
        // Unlike getOrCreate, this never builds anything; a missing entry raises
        // IllegalStateException.
        val cached = componentCache[target] ?: throw IllegalStateException("Component ${target.simpleName} not created yet!")
        if (target.isAssignableFrom(cached::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return cached as T
        }
        throw ClassCastException("${cached::class.java.name} != ${target.name}")
    }

    @Synchronized fun <T : Any> removeComponent(target: Class<T>) {
        componentCache.remove(target)
    }

    @Synchronized fun <T : Any> finishComponent(target: Class<T>, finish: (T) -> Unit) {
        // The entry is removed before finish runs, so it is gone even if finish throws; nothing
        // runs when the entry is absent.
        val cached = componentCache.remove(target)
        if (cached != null) {
            @Suppress("UNCHECKED_CAST")
            finish(cached as T)
        }
    }

    @Synchronized fun <T : Any> hasComponent(target: Class<T>): Boolean {
        // The three graph types are answered from the fields rather than the cache; any other type
        // is answered by cache lookup.
        return when {
            AppComponent::class.java.isAssignableFrom(target) -> appComponent != null
            AccountComponent::class.java.isAssignableFrom(target) -> userComponents != null
            PostsComponent::class.java.isAssignableFrom(target) -> userComponents != null
            else -> componentCache[target] != null
        }
    }

    /**
     * Emits on whichever thread ran the rebuild in isDebugMode.
     */
    override fun signOutEvents(): Observable<Unit> {
        return recreateUserComponentsPublishSubject
    }

    override fun loginEvents(): Observable<Unit> {
        // Carries the same events as signOutEvents, delivered on the app's ui scheduler.
        return recreateUserComponentsPublishSubject.observeOn(getAppComponent().schedulers.ui)
    }

    /**
     * The per-account pair held while signed in; profileComponent holds the posts component.
     */
    data class UserComponents(val accountComponent: AccountComponent, val profileComponent: PostsComponent)
}

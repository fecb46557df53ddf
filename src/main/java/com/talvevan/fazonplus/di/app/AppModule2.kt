/*
 * Wires the app's persisted state: it owns the shared storage infrastructure and hands out
 * per-type storage factories, repositories and database accessors built on it. Each model type
 * gets a factory that turns a namespace string into a storage request against the one shared
 * StorageRequests. A matching create…Repository method then wraps that factory together with an
 * ErrorsHandler and this module. Both storage creators share one single-thread executor, and every
 * bundle repository shares one accounts bundle storage. Callers must build a factory before its
 * repository and a database before its DAOs, since each is passed in as an argument.
 */
package com.talvevan.fazonplus.di.app

import android.content.Context

import com.talvevan.fazonplus.model.AccountRating
import com.talvevan.fazonplus.model.ClientAppProperties
import com.talvevan.fazonplus.model.CrystalsTransferTransactions
import com.talvevan.fazonplus.model.InviterStats
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.model.orders.OrdersPack
import com.talvevan.fazonplus.model.properties.ServerProperties
import com.talvevan.fazonplus.model.suspects.SuspectsDAOHolder
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.model.user.energy.KarmaStatistics
import com.talvevan.fazonplus.model.user.feed.Feed
import com.talvevan.fazonplus.repositories.AccountRatingRepository
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryImpl2
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider
import com.talvevan.fazonplus.repositories.AccountsBundleStorage
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepositoryImpl
import com.talvevan.fazonplus.repositories.CrystalsTransferRepositoryProvider
import com.talvevan.fazonplus.repositories.CrystalsTransferTransactionsRepository
import com.talvevan.fazonplus.repositories.FaveUsersRepository
import com.talvevan.fazonplus.repositories.FaveUsersRepositoryImpl
import com.talvevan.fazonplus.repositories.FeedRepository2
import com.talvevan.fazonplus.repositories.FeedRepositoryProvider
import com.talvevan.fazonplus.repositories.InstagramUserInfoRepository
import com.talvevan.fazonplus.repositories.InstagramUserInfoRepositoryImpl
import com.talvevan.fazonplus.repositories.InviterStatsRepository2
import com.talvevan.fazonplus.repositories.InviterStatsRepositoryProvider
import com.talvevan.fazonplus.repositories.KarmaStateRepository2
import com.talvevan.fazonplus.repositories.KarmaStateRepositoryProvider
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository2
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepositoryProvider
import com.talvevan.fazonplus.repositories.NamespacedOrdersRepository
import com.talvevan.fazonplus.repositories.OrdersPackRepositoryProvider
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.repositories.ServerPropertiesRepositoryImpl
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepositoryProvider
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.UserPointsRepositoryProvider
import com.talvevan.fazonplus.repositories.common.valueStorage.CachedValueStorageFactory
import com.talvevan.fazonplus.repositories.common.valueStorage.SerializableValueStorage
import com.talvevan.fazonplus.repositories.common.valueStorage.StorageRequests
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.repositories.top.TopLanguageRepository
import com.talvevan.fazonplus.repositories.top.TOPLanguageRepository
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDao
import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDatabase
import com.talvevan.fazonplus.storages.posts.PostsDao
import com.talvevan.fazonplus.storages.posts.PostsDatabase
import com.talvevan.fazonplus.storages.top.FollowRelationDao
import com.talvevan.fazonplus.storages.top.TOPDatabase
import com.talvevan.fazonplus.storages.top.TOPTargetDao
import com.talvevan.fazonplus.storages.top.TopTargetDao
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDatabase
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

import io.reactivex.Single

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import unnamed.BundleStorageFactory
import unnamed.SyncExecutorRepository
import unnamed.PostsRepository

/**
 * The constructor property schedulersProvider is private, but the companion's getSchedulersOf can
 * still read it because the companion sits in the same class.
 */
class AppModule2(private val schedulersProvider: RxSourceProvider) {

	/**
	 * A single-thread executor runs submitted tasks one at a time, in the order they were
	 * submitted. Both factories below receive this same instance, so any work either of them puts
	 * on it is serialized on one thread.
	 */
	private val syncExecutor: ExecutorService = Executors.newSingleThreadExecutor()
	
	/**
	 * Property initializers run top to bottom, so syncExecutor must stay declared above this line.
	 * Moved below it, syncExecutor would still be null when this constructor runs.
	 */
	private val storageCreator: StorageRequests = CachedValueStorageFactory(
			schedulersProvider = schedulersProvider,
			syncExecutor = syncExecutor
	)
	
	/**
	 * Shares syncExecutor with storageCreator. Its getStorage() is called exactly once, while
	 * accountsBundleStorage below is initialized, so that delegate is fixed for the module's
	 * lifetime. This field must therefore stay declared before accountsBundleStorage.
	 */
	private val bundleStorageFactory: BundleStorageFactory = SyncExecutorRepository(
			schedulersProvider = schedulersProvider,
			syncExecutor = syncExecutor
	)
	
	// Delegates every value storage operation to the bundle storage
	private val accountsBundleStorage: AccountsBundleStorage =
			object : AccountsBundleStorage, ValueStorage<AccountsBundleState> by bundleStorageFactory.getStorage() {}
	
	/**
	 * Returns the same instance on every call, so all factories and repositories in this module
	 * read and write through one storage creator.
	 */
	fun getStorageCreator(): StorageRequests = storageCreator
	
	/**
	 * Static-style accessors that take the module explicitly. The anonymous factories below use
	 * getStorageCreatorOf(this@AppModule2) to reach the enclosing module's storage creator from
	 * inside their own scope.
	 */
	companion object {
		fun getStorageCreatorOf(creator: AppModule2): StorageRequests = creator.getStorageCreator()
		
		/**
		 * Gives outside code access to the otherwise private schedulersProvider of a given module.
		 */
		fun getSchedulersOf(creator: AppModule2): RxSourceProvider = creator.schedulersProvider
	}
	
	/**
	 * Returns a new anonymous factory on each call. It keeps no state of its own and resolves
	 * every storage call through this module's storage creator. For a namespace n, a request is
	 * built from resolveFileName(n, "storage/user_points") and UserPoints::class.java, so each
	 * namespace maps to its own storage name.
	 */
	fun createUserPointsStorageFactory(): UserPointsRepository2 {
		return object : UserPointsRepository2 {
			/**
			 * Wraps the request with emitInitial = true, so the storage is requested with its
			 * initial emission. The cast to Single<ValueStorage<UserPoints>> is unchecked under
			 * type erasure, so the element type depends on the request carrying
			 * UserPoints::class.java.
			 */
			override fun observeStorage(namespace: String): Single<ValueStorage<UserPoints>> {
				return getStorageCreatorOf(this@AppModule2).observeStorageFor(
						StorageRequests.ObservableRequest(request(namespace), emitInitial = true)
				) as Single<ValueStorage<UserPoints>>
			}
			
			/**
			 * Synchronous counterpart of observeStorage: it returns the storage for the same
			 * request directly instead of through a Single.
			 */
			override fun getStorage(namespace: String): SerializableValueStorage<UserPoints> {
				return getStorageCreatorOf(this@AppModule2).getStorageFor(request(namespace))
			}
			
			/**
			 * The base path is the only thing that tells this type's data apart from the other
			 * types. Changing it makes the request point at a different name from the one
			 * previously used.
			 */
			fun request(namespace: String): StorageRequests.Request<UserPoints> {
				return StorageRequests.Request<UserPoints>(
						resolveFileName(namespace, "storage/user_points"),
						UserPoints::class.java
				)
			}
		}
	}
	
	/**
	 * Passes this module along with the factory, so the returned cache can reach the module's
	 * storage creator and schedulers through the companion accessors.
	 */
	fun createUserPointsRepository(
			storageFactory: UserPointsRepository2,
			errorsHandler: ErrorsHandler
	): UserPointsRepositoryProvider = UserPointsRepositoryCache(
			this,
			storageFactory,
			errorsHandler
	)
	
	/**
	 * Same shape as the user points factory, but with the Feed type and the "storage/feed" base
	 * path.
	 */
	fun createFeedStorageFactory(): FeedRepository2 {
		return object : FeedRepository2 {
			override fun observeStorage(namespace: String): Single<ValueStorage<Feed>> {
				return getStorageCreatorOf(this@AppModule2).observeStorageFor(
						StorageRequests.ObservableRequest(request(namespace), emitInitial = true)
				) as Single<ValueStorage<Feed>>
			}
			
			override fun getStorage(namespace: String): SerializableValueStorage<Feed> {
				return getStorageCreatorOf(this@AppModule2).getStorageFor(request(namespace))
			}
			
			fun request(namespace: String): StorageRequests.Request<Feed> {
				return StorageRequests.Request<Feed>(
						resolveFileName(namespace, "storage/feed"),
						Feed::class.java
				)
			}
		}
	}
	
	/**
	 * Wraps the feed factory and the errors handler; the module itself is passed as the first
	 * argument.
	 */
	fun createFeedRepository(
			storageFactory: FeedRepository2,
			errorsHandler: ErrorsHandler
	): FeedRepositoryProvider = FeedProvider(
			this,
			storageFactory,
			errorsHandler
	)
	
	/**
	 * Same factory pattern, for UserAccessLevelProperties under
	 * "storage/user_access_level_properties".
	 */
	fun createAccessLevelStorageFactory(): UserAccessLevelRepository {
		return object : UserAccessLevelRepository {
			override fun observeStorage(namespace: String): Single<ValueStorage<UserAccessLevelProperties>> {
				return getStorageCreatorOf(this@AppModule2).observeStorageFor(
						StorageRequests.ObservableRequest(request(namespace), emitInitial = true)
				) as Single<ValueStorage<UserAccessLevelProperties>>
			}
			
			override fun getStorage(namespace: String): SerializableValueStorage<UserAccessLevelProperties> {
				return getStorageCreatorOf(this@AppModule2).getStorageFor(request(namespace))
			}
			
			fun request(namespace: String): StorageRequests.Request<UserAccessLevelProperties> {
				return StorageRequests.Request<UserAccessLevelProperties>(
						resolveFileName(namespace, "storage/user_access_level_properties"),
						UserAccessLevelProperties::class.java
				)
			}
		}
	}
	
	/**
	 * Returns the access-level cache built on the given factory.
	 */
	fun createAccessLevelRepository(
			storageFactory: UserAccessLevelRepository,
			errorsHandler: ErrorsHandler
	): UserAccessLevelPropertiesRepositoryProvider = UserAccessLevelRepositoryCache(
			this,
			storageFactory,
			errorsHandler
	)
	
	/**
	 * Same factory pattern, for OrdersPack under "storage/orders". Here request is private to the
	 * anonymous object.
	 */
	fun createOrdersStorageFactory(): NamespacedOrdersRepository {
		return object : NamespacedOrdersRepository {
			override fun observeStorage(namespace: String): Single<ValueStorage<OrdersPack>> {
				return getStorageCreatorOf(this@AppModule2).observeStorageFor(
						StorageRequests.ObservableRequest(request(namespace), emitInitial = true)
				) as Single<ValueStorage<OrdersPack>>
			}
			
			override fun getStorage(namespace: String): SerializableValueStorage<OrdersPack> {
				return getStorageCreatorOf(this@AppModule2).getStorageFor(request(namespace))
			}
			
			private fun request(namespace: String): StorageRequests.Request<OrdersPack> {
				return StorageRequests.Request<OrdersPack>(
						resolveFileName(namespace, "storage/orders"),
						OrdersPack::class.java
				)
			}
		}
	}
	
	/**
	 * The orders provider is constructed as ProfileRepositoryCache, not as a class named after
	 * orders.
	 */
	fun createOrdersRepository(
			storageFactory: NamespacedOrdersRepository,
			errorsHandler: ErrorsHandler
	): OrdersPackRepositoryProvider = ProfileRepositoryCache(
			this,
			storageFactory,
			errorsHandler
	)
	
	/**
	 * KarmaStatistics values are stored under the base path "storage/energy_statistics", which
	 * does not follow the type name.
	 */
	fun createKarmaStatisticsStorageFactory(): KarmaStatisticsRepository2 {
		return object : KarmaStatisticsRepository2 {
			override fun observeStorage(namespace: String): Single<ValueStorage<KarmaStatistics>> {
				return getStorageCreatorOf(this@AppModule2).observeStorageFor(
						StorageRequests.ObservableRequest(request(namespace), emitInitial = true)
				) as Single<ValueStorage<KarmaStatistics>>
			}
			
			override fun getStorage(namespace: String): SerializableValueStorage<KarmaStatistics> {
				return getStorageCreatorOf(this@AppModule2).getStorageFor(request(namespace))
			}
			
			private fun request(namespace: String): StorageRequests.Request<KarmaStatistics> {
				return StorageRequests.Request<KarmaStatistics>(
						resolveFileName(namespace, "storage/energy_statistics"),
						KarmaStatistics::class.java
				)
			}
		}
	}
	
	/**
	 * Builds the karma statistics provider from the module, the factory and the errors handler.
	 */
	fun createKarmaStatisticsRepository(
			storageFactory: KarmaStatisticsRepository2,
			errorsHandler: ErrorsHandler
	): KarmaStatisticsRepositoryProvider = KarmaStatisticsProvider(
			this,
			storageFactory,
			errorsHandler
	)
	
	/**
	 * Unlike the factories above, this one uses the StorageRequests passed in rather than the
	 * module's own. Callers wanting the shared instance can pass getStorageCreator().
	 */
	fun createStorageFactory(storageCreator: StorageRequests): KarmaStateRepository2 =
			KarmaStorageProvider(storageCreator)
	
	/**
	 * Combines karma state storage with the user points storage factory. The points factory is
	 * passed last, after the errors handler, in KarmaRepositoryCache's argument order.
	 */
	fun createCompositeRepository(
			storageFactory: KarmaStateRepository2,
			userPointsStorageFactory: UserPointsRepository2,
			errorsHandler: ErrorsHandler
	): KarmaStateRepositoryProvider {
		return KarmaRepositoryCache(
				this,
				storageFactory,
				errorsHandler,
				userPointsStorageFactory
		)
	}
	
	/**
	 * Same factory pattern, for InviterStats under "storage/inviter_stats".
	 */
	fun createInviterStatsStorageFactory(): InviterStatsRepository2 {
		return object : InviterStatsRepository2 {
			override fun observeStorage(namespace: String): Single<ValueStorage<InviterStats>> {
				return getStorageCreatorOf(this@AppModule2).observeStorageFor(
						StorageRequests.ObservableRequest(request(namespace), emitInitial = true)
				) as Single<ValueStorage<InviterStats>>
			}
			
			override fun getStorage(namespace: String): SerializableValueStorage<InviterStats> {
				return getStorageCreatorOf(this@AppModule2).getStorageFor(request(namespace))
			}
			
			private fun request(namespace: String): StorageRequests.Request<InviterStats> {
				return StorageRequests.Request<InviterStats>(
						resolveFileName(namespace, "storage/inviter_stats"),
						InviterStats::class.java
				)
			}
		}
	}
	
	/**
	 * Returns the inviter stats provider wrapping the given factory.
	 */
	fun createInviterStatsRepository(
			storageFactory: InviterStatsRepository2,
			errorsHandler: ErrorsHandler
	): InviterStatsRepositoryProvider = InviterStatsProvider(
			this,
			storageFactory,
			errorsHandler
	)
	
	/**
	 * Same factory pattern, for AccountRating under "storage/account_rating_v1".
	 */
	fun createAccountRatingStorageFactory(): AccountRatingRepository {
		return object : AccountRatingRepository {
			override fun observeStorage(namespace: String): Single<ValueStorage<AccountRating>> {
				return getStorageCreatorOf(this@AppModule2).observeStorageFor(
						StorageRequests.ObservableRequest(request(namespace), emitInitial = true)
				) as Single<ValueStorage<AccountRating>>
			}
			
			override fun getStorage(namespace: String): SerializableValueStorage<AccountRating> {
				return getStorageCreatorOf(this@AppModule2).getStorageFor(request(namespace))
			}
			
			private fun request(namespace: String): StorageRequests.Request<AccountRating> {
				return StorageRequests.Request<AccountRating>(
						resolveFileName(namespace, "storage/account_rating_v1"),
						AccountRating::class.java
				)
			}
		}
	}
	
	/**
	 * Same factory pattern, for CrystalsTransferTransactions under
	 * "storage/crystals_transfers_transactions".
	 */
	fun createCrystalsTransferStorageFactory(): CrystalsTransferTransactionsRepository {
		return object : CrystalsTransferTransactionsRepository {
			override fun observeStorage(namespace: String): Single<ValueStorage<CrystalsTransferTransactions>> {
				return getStorageCreatorOf(this@AppModule2).observeStorageFor(
						StorageRequests.ObservableRequest(request(namespace), emitInitial = true)
				) as Single<ValueStorage<CrystalsTransferTransactions>>
			}
			
			override fun getStorage(namespace: String): SerializableValueStorage<CrystalsTransferTransactions> {
				return getStorageCreatorOf(this@AppModule2).getStorageFor(request(namespace))
			}
			
			private fun request(namespace: String): StorageRequests.Request<CrystalsTransferTransactions> {
				return StorageRequests.Request<CrystalsTransferTransactions>(
						resolveFileName(namespace, "storage/crystals_transfers_transactions"),
						CrystalsTransferTransactions::class.java
				)
			}
		}
	}
	
	/**
	 * Returns the crystals transfer provider wrapping the given factory.
	 */
	fun createCrystalsTransferRepository(
			storageFactory: CrystalsTransferTransactionsRepository,
			errorsHandler: ErrorsHandler
	): CrystalsTransferRepositoryProvider = CrystalsTransfersProvider(
			this,
			storageFactory,
			errorsHandler
	)
	
	/**
	 * Uses a fixed path with no namespace, so every caller gets storage for the same single name.
	 * getStorageFor runs again on each call of this method.
	 */
	fun createServerPropertiesRepository(errorsHandler: ErrorsHandler): ServerPropertiesRepository =
			ServerPropertiesRepositoryImpl(
					schedulersProvider,
					storageCreator.getStorageFor(
							StorageRequests.Request("storage/server_properties", ServerProperties::class.java)
					),
					errorsHandler
			)
	
	/**
	 * Unlike the server properties request, this request also receives schedulersProvider. The
	 * repository is given the io and main schedulers separately rather than the whole provider.
	 */
	fun createClientAppPropertiesRepository(errorsHandler: ErrorsHandler): ClientAppPropertiesRepository =
			ClientAppPropertiesRepositoryImpl(
					storageCreator.getStorageFor(
							StorageRequests.Request(
									"storage/client_app_properties",
									ClientAppProperties::class.java,
									schedulersProvider
							)
					),
					schedulersProvider.ioScheduler,
					schedulersProvider.mainScheduler,
					errorsHandler
			)
	
	/**
	 * Builds the repository directly on the DAO; it uses no file storage.
	 */
	fun createFaveUsersRepository(faveUsersEntityDao: FaveUsersDao): FaveUsersRepository =
			FaveUsersRepositoryImpl(faveUsersEntityDao)
	
	/**
	 * Returns the single bundle storage created at construction, the same instance that
	 * createBundleRepository hands to every repository.
	 */
	fun getAccountsBundleStorage(): AccountsBundleStorage = accountsBundleStorage
	
	/**
	 * Every call creates a new repository, but all of them share the one accountsBundleStorage. A
	 * write through any of them is therefore seen through the others and through
	 * getAccountsBundleStorage.
	 */
	fun createBundleRepository(errorsHandler: ErrorsHandler): AccountsBundleRepositoryProvider =
			AccountsBundleRepositoryImpl2(
					schedulersProvider,
					accountsBundleStorage,
					errorsHandler
			)
	
	/**
	 * Builds a new PostsRepository around the given DAO on every call.
	 */
	fun createPostsRepository(dao: PostsDao): PostsRepository = PostsRepository(
			dao
	)
	
	/**
	 * Wraps the given DAO in a new repository on every call.
	 */
	fun createInstagramUserInfoRepository(dao: InstagramUserInfoDao): InstagramUserInfoRepository =
			InstagramUserInfoRepositoryImpl(dao)
	
	/**
	 * Builds a suspects holder from the context on every call.
	 */
	fun createSuspectsDAOHolder(context: Context): SuspectsDAOHolder = SuspectsDaoProvider(context)
	
	/**
	 * Obtains the DAO from the database passed in, so the database must be created first (see
	 * createPostsDatabase).
	 */
	fun createPostsDao(database: PostsDatabase): PostsDao = database.postsDao()
	
	/**
	 * Unlike the other databases, this one is reached through a static instance and needs no
	 * Context.
	 */
	fun createPostsDatabase(): PostsDatabase = PostsDatabase.instance
	
	/**
	 * Calls build(context) on every invocation instead of a getInstance accessor like the other
	 * databases.
	 */
	fun createFaveUsersDatabase(context: Context): FaveUsersDatabase = FaveUsersDatabase.build(context)
	
	/**
	 * The DAO comes from the given database, so it depends on createInstagramUserInfoDatabase.
	 */
	fun createInstagramUserInfoDao(database: InstagramUserInfoDatabase): InstagramUserInfoDao =
			database.instagramUserInfoDao()
	
	/**
	 * Obtained through getInstance(context).
	 */
	fun createInstagramUserInfoDatabase(context: Context): InstagramUserInfoDatabase =
			InstagramUserInfoDatabase.getInstance(context)
	
	/**
	 * followRelationDao is returned as FollowRelationDao.
	 */
	fun createTopDao(database: TOPDatabase): FollowRelationDao = database.followRelationDao()
	
	/**
	 * languageDao returns TOPTargetDao, which is a separate imported type from TopTargetDao below.
	 */
	fun createTopRankDao(database: TOPDatabase): TOPTargetDao = database.languageDao()
	
	/**
	 * targetRelationDao returns TopTargetDao; do not confuse it with the TOPTargetDao type above.
	 */
	fun createTopUsersDao(database: TOPDatabase): TopTargetDao = database.targetRelationDao()
	
	/**
	 * The DAO comes from the given database, so it depends on createFaveUsersDatabase.
	 */
	fun createFaveUsersDao(database: FaveUsersDatabase): FaveUsersDao = database.faveUsersDao()
	
	/**
	 * All three TOP DAO creators above take the database returned here.
	 */
	fun createTopDatabase(context: Context): TOPDatabase = TOPDatabase.getInstance(context)
	
	/**
	 * Constructs a new TOPLanguageRepository with no dependencies each time it is called.
	 */
	fun createTopRepository(): TopLanguageRepository = TOPLanguageRepository()
}

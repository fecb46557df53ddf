/*
 * Wires the dependency graph from one AppModule. The Builder checks that a module is present,
 * initialize builds one Provider per dependency, and injectService pushes provider results into a
 * GainingService through GainingServiceInjector. Providers wrapped in DoubleCheck yield one
 * instance for the life of this component; the others get no caching from this class.
 */
package unnamed;

import android.content.Context;

import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData;
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;
import com.talvevan.gainer.engine.BridgeFactory;
import com.talvevan.gainer.engine.GainingEngineFactory;
import com.talvevan.gainer.engine.GainingManagerImpl;
import com.talvevan.gainer.engine.WorkerPool;
import com.talvevan.gainer.engine.WorkersPoolImpl;
import com.talvevan.gainer.engine.storage.GainingParamsStorage;
import com.talvevan.gainer.engine.storage.GainingParamsStorageFactory;
import com.talvevan.gainer.engine.storage.GainingParamsStorageImpl;
import com.talvevan.gainer.engine.worker.GainingWorkerFactory;
import com.talvevan.gainer.engine.worker.WorkerFactory;
import com.talvevan.gainer.managers.ManagerFactory;
import com.talvevan.gainer.managers.WakeLockManager;
import com.talvevan.gainer.notifications.AlertNotifier;
import com.talvevan.gainer.notifications.Notifier;
import com.talvevan.gainer.notifications.NotifierFactory;
import com.talvevan.gainer.receivers.BatteryStateReceiver;
import com.talvevan.gainer.repositories.BatteryStateRepository;
import com.talvevan.gainer.repositories.BatteryStateRepositoryFactory;
import com.talvevan.gainer.repositories.BatteryStateStore;
import com.talvevan.gainer.repositories.StateRepository;
import com.talvevan.gainer.service.BaseCallbackService;
import com.talvevan.gainer.service.GainingService;
import com.talvevan.gainer.service.GainingServiceInjector;

public final class GainingComponentImpl implements GainingComponent2 {

    /**
     * Each field holds the provider for one dependency. initialize assigns all of them, and they
     * are not reassigned afterwards.
     */
    private Provider<BatteryStateStore> repositoryProvider;
    private Provider<Context> contextProvider;
    private Provider<WakeLockManager> managerProvider;
    private Provider<ClientPersistentManager> persistentManagerProvider;
    private Provider<CookieStore> cookieStoreProvider;
    private Provider<ApiPath> apiPathProvider;
    private Provider<ClientAppData> appDataProvider;
    private Provider<CrashReporter> storageProvider;
    private Provider<GainingParamsStorageImpl> paramsStorageProvider;
    private Provider<Session> sessionProvider;
    private Provider<BaseCallbackService> serviceProvider;
    private Provider<kotlin.coroutines.experimental.CoroutineContext> coroutineContextProvider;
    private Provider<StateRepository> dataRepositoryProvider;
    private Provider<Settings> settingsProvider;
    private Provider<AlertNotifier> notificationProvider;
    private Provider<WorkerFactory> workerProvider;
    private Provider<WorkersPoolImpl> engineProvider;
    private Provider<GainingManagerImpl> gainingEngineProvider;
    private Provider<EventBus> reporterProvider;

    private GainingComponentImpl(BuilderImpl builder) {
        initialize(builder);
    }

    public static GainingComponent2.Builder builder() {
        return new BuilderImpl();
    }

    /**
     * Builds a fresh Session from the four component-scoped providers. Every call yields a new
     * Session that shares the same manager, cookie store, path and app data instances.
     */
    private Session createSession() {
        return new Session(persistentManagerProvider.get(), cookieStoreProvider.get(), apiPathProvider.get(), appDataProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final BuilderImpl builder) {
        // Assignment order matters: each provider must already be set when it is passed to a later
        // factory. The factories receive the field's current value, so a field not yet assigned
        // would be passed as null.
        this.repositoryProvider = DoubleCheck.of(BatteryStateRepositoryFactory.create());
        this.contextProvider = DoubleCheck.of(ContextFactory.create(builder.module));
        this.managerProvider = DoubleCheck.of(ManagerFactory.create(contextProvider));
        this.persistentManagerProvider = DoubleCheck.of(ClientPersistentManagerFactory.create(builder.module));
        this.cookieStoreProvider = DoubleCheck.of(CookieStoreFactory.create(builder.module));
        this.apiPathProvider = DoubleCheck.of(ApiPathFactory.create(builder.module));
        this.appDataProvider = DoubleCheck.of(ClientAppDataFactory.create(builder.module));
        // storageProvider is wrapped, so the params storage, worker factory and gaining engine all
        // draw one CrashReporter through this single provider.
        this.storageProvider = DoubleCheck.of(StorageFactory.create(builder.module));
        // paramsStorageProvider and sessionProvider are not wrapped in DoubleCheck here, so any
        // caching for them is left to their factories. SessionProvider builds a new Session on
        // each get().
        this.paramsStorageProvider = GainingParamsStorageFactory.create(storageProvider);
        this.sessionProvider = SessionProvider.create(persistentManagerProvider, cookieStoreProvider, apiPathProvider, appDataProvider);
        this.serviceProvider = DoubleCheck.of(ServiceFactory.create(builder.module));
        this.coroutineContextProvider = DoubleCheck.of(CoroutineContextFactory.create(builder.module));
        this.dataRepositoryProvider = DoubleCheck.of(RepositoryFactory.create(builder.module));
        this.settingsProvider = DoubleCheck.of(SettingsFactory.create(builder.module));
        this.notificationProvider = NotifierFactory.create(contextProvider, settingsProvider);
        // The raw cast passes AlertNotifier as Notifier. It is
        // unchecked, so a type mismatch would surface only when the value is used.
        this.workerProvider = GainingWorkerFactory.create(storageProvider,
                sessionProvider, serviceProvider, coroutineContextProvider, dataRepositoryProvider,
                (Provider<Notifier>) (Provider) notificationProvider);
        // engineProvider and gainingEngineProvider are wrapped, so one bridge and one gaining
        // manager serve the whole component.
        this.engineProvider = DoubleCheck.of(BridgeFactory.create(workerProvider));
        this.gainingEngineProvider = DoubleCheck.of(GainingEngineFactory.create(storageProvider,
                (Provider<GainingParamsStorage>) (Provider) paramsStorageProvider,
                (Provider<WorkerPool>) (Provider) engineProvider, dataRepositoryProvider));
        // ReporterFactory creates a new EventBus per get(), but the DoubleCheck wrapper keeps the
        // first one for this component.
        this.reporterProvider = DoubleCheck.of(ReporterFactory.create());
    }

    @Override
    public void injectService(GainingService service) {
        injectMembers(service);
    }

    /**
     * Returns a new BatteryStateReceiver on every call; it is not cached.
     */
    public BatteryStateReceiver createBatteryReceiver() {
        return new BatteryStateReceiver();
    }

    @Override
    public BatteryStateRepository getRepository() {
        return repositoryProvider.get();
    }

    @Override
    public Session getItemSource() {
        // Delegates to createSession, so each call gets a separate Session rather than a shared
        // one.
        return createSession();
    }

    /**
     * Values from DoubleCheck providers are the same objects for every service injected by this
     * component. The receiver and the Session are created anew on each call.
     */
    private GainingService injectMembers(GainingService instance) {
        GainingServiceInjector.injectBatteryRepository(instance, repositoryProvider.get());
        GainingServiceInjector.injectBatteryStateReceiver(instance, createBatteryReceiver());
        GainingServiceInjector.injectWakeLockManager(instance, managerProvider.get());
        GainingServiceInjector.injectScheduler(instance, createSession());
        GainingServiceInjector.injectGainingManager(instance, gainingEngineProvider.get());
        GainingServiceInjector.injectSettings(instance, cookieStoreProvider.get());
        GainingServiceInjector.injectStateRepository(instance, dataRepositoryProvider.get());
        GainingServiceInjector.injectPreferences(instance, reporterProvider.get());
        return instance;
    }

    /**
     * Collects the AppModule before build(); the component cannot be constructed without it.
     */
    private static final class BuilderImpl implements GainingComponent2.Builder {
        private AppModule module;

        @Override
        public GainingComponent2.Builder setModule(AppModule module) {
            return bindModule(module);
        }

        @Override
        public GainingComponent2 build() {
            // build() fails with IllegalStateException naming AppModule if setModule was never
            // called.
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new GainingComponentImpl(this);
        }

        public BuilderImpl bindModule(AppModule module) {
            // A null module is rejected at bind time with NullPointerException, so build() only
            // ever sees a non-null module or none at all.
            this.module = Preconditions2.checkNotNull(module);
            return this;
        }
    }
}

package com.talvevan.gainer.engine.worker;

import com.talvevan.gainer.notifications.Notifier;
import com.talvevan.gainer.repositories.StateRepository;
import com.talvevan.gainer.service.BaseCallbackService;

import kotlin.jvm.functions.Function0;
import unnamed.CrashReporter;
import unnamed.Factory;
import unnamed.Provider;
import unnamed.Session;

/**
 * Each worker gets a Session of its own from the unscoped session provider.
 */
public final class GainingWorkerFactory implements Factory<WorkerFactory> {

    private final Provider<CrashReporter> logsProvider;
    private final Provider<Session> sessionProvider;
    private final Provider<BaseCallbackService> serviceProvider;
    private final Provider<kotlin.coroutines.experimental.CoroutineContext> contextProvider;
    private final Provider<StateRepository> stateRepositoryProvider;
    private final Provider<Notifier> notifierProvider;

    public GainingWorkerFactory(Provider<CrashReporter> logsProvider, Provider<Session> sessionProvider,
                                Provider<BaseCallbackService> serviceProvider,
                                Provider<kotlin.coroutines.experimental.CoroutineContext> contextProvider,
                                Provider<StateRepository> stateRepositoryProvider, Provider<Notifier> notifierProvider) {
        this.logsProvider = logsProvider;
        this.sessionProvider = sessionProvider;
        this.serviceProvider = serviceProvider;
        this.contextProvider = contextProvider;
        this.stateRepositoryProvider = stateRepositoryProvider;
        this.notifierProvider = notifierProvider;
    }

    @Override
    public WorkerFactory get() {
        final Provider<Session> sessions = sessionProvider;
        return new WorkerFactory(logsProvider.get(), new Function0<Session>() {
            @Override
            public Session invoke() {
                return sessions.get();
            }
        }, serviceProvider.get(), contextProvider.get(), stateRepositoryProvider.get(), notifierProvider.get());
    }

    public static Factory<WorkerFactory> create(Provider<CrashReporter> logsProvider, Provider<Session> sessionProvider,
                                                Provider<BaseCallbackService> serviceProvider,
                                                Provider<kotlin.coroutines.experimental.CoroutineContext> contextProvider,
                                                Provider<StateRepository> stateRepositoryProvider, Provider<Notifier> notifierProvider) {
        return new GainingWorkerFactory(logsProvider, sessionProvider, serviceProvider, contextProvider, stateRepositoryProvider, notifierProvider);
    }
}

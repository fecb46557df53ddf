package com.talvevan.gainer.engine.worker

import com.talvevan.gainer.notifications.Notifier
import com.talvevan.gainer.repositories.StateRepository
import com.talvevan.gainer.service.BaseCallbackService
import unnamed.CrashReporter
import unnamed.Session
import kotlin.coroutines.experimental.CoroutineContext

/**
 * Builds the worker of a namespace; each worker has its own session.
 */
class WorkerFactory(
        private val logs: CrashReporter,
        private val sessions: () -> Session,
        private val callbacks: BaseCallbackService,
        private val context: CoroutineContext,
        private val stateRepository: StateRepository,
        private val notifier: Notifier
) {
    fun createWorker(namespace: String): GainingWorker =
            GainingWorker(namespace, logs, sessions(), callbacks, context, stateRepository, notifier)
}

package com.talvevan.gainer.engine

import com.talvevan.gainer.engine.worker.GainingWorker
import com.talvevan.gainer.engine.worker.WorkerFactory

class WorkersPoolImpl(
    private val workerFactory: WorkerFactory
) : WorkerPool {

    private val workers = HashMap<String, GainingWorker>()

    /**
     * This returns the worker already held under this namespace, and builds one through the
     * factory only when there is none.
     */
    @Synchronized
    override fun getWorker(namespace: String): GainingWorker {
        return workers.getOrPut(namespace) {
            workerFactory.createWorker(namespace)
        }
    }

    /**
     * This only looks up a registered worker. It returns null rather than creating one.
     */
    @Synchronized
    override fun createWorker(namespace: String): GainingWorker? {
        return workers[namespace]
    }

    @Synchronized
    override fun getWorkers(): List<GainingWorker> {
        return workers.values.toList()
    }

    @Synchronized
    override fun stopAll() {
        // The filtered map of running workers is not used further
        workers
            .filter { it.value.isRunning() }
    }
}

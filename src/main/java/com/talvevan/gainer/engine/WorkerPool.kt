package com.talvevan.gainer.engine

import com.talvevan.gainer.engine.worker.GainingWorker

/**
 * The workers of the namespaces. getWorker builds one (and keeps it), createWorker looks one up.
 */
interface WorkerPool {
    fun getWorker(namespace: String): GainingWorker
    fun createWorker(namespace: String): GainingWorker?
    fun getWorkers(): List<GainingWorker>
    fun stopAll()
}

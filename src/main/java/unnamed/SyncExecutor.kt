package unnamed

/**
 * Runs sync work; SyncExecutorRepository is the one implementation.
 */
interface SyncExecutor

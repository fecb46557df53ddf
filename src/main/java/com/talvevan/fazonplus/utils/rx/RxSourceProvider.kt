package com.talvevan.fazonplus.utils.rx

import io.reactivex.Scheduler

/**
 * The schedulers that presenters, view models and interactors subscribe and observe on. Work runs
 * on [ioScheduler] or [computationScheduler], results come back on [mainScheduler].
 */
abstract class RxSourceProvider {
    abstract val ioScheduler: Scheduler
    abstract val computationScheduler: Scheduler
    abstract val mainScheduler: Scheduler

    /**
     * The main-thread scheduler under its short name.
     */
    val ui: Scheduler get() = mainScheduler
}

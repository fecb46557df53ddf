/*
 * Supplies RxSourceProvider's three schedulers from RxJava's io and computation pools and
 * Android's main thread, looked up again on each property read.
 */
package com.talvevan.fazonplus.utils.rx

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class AppSchedulers : RxSourceProvider() {
    override val ioScheduler: Scheduler get() = Schedulers.io()
    override val computationScheduler: Scheduler get() = Schedulers.computation()
    override val mainScheduler: Scheduler get() = AndroidSchedulers.mainThread()
}

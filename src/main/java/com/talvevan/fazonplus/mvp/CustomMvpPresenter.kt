/*
 * Extends the lifecycle-aware presenter with a coroutine Job and a main-thread Handler so that
 * work started by the presenter is torn down in one place. Blocks and runnables posted here are
 * recorded as weak references before they go to the Handler. onDestroy runs the parent teardown
 * first, then cancels the job and removes every recorded runnable that is still reachable.
 */
package com.talvevan.fazonplus.mvp

import android.os.Handler
import android.os.Looper
import com.arellomobile.mvp.MvpView
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.experimental.Job

/**
 * Презентер с Job для корутин и задачами для главного потока,
 * которые снимаются при уничтожении презентера
 */
abstract class CustomMvpPresenter<V : MvpView> : LifecycleMvpPresenter<V>(){

    /**
     * Subclasses can use this as the parent of their coroutines, so cancelling it in onDestroy
     * also cancels them.
     */
    protected val job: Job = Job()

    private val booleanCache = HashMap<String, Boolean>()
    private val longCache = HashMap<String, Long>()

    /**
     * Bound to the main looper, so posted blocks run on the main thread whichever thread calls the
     * post methods.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val weakRunnables: MutableList<WeakReference<Runnable>> = ArrayList()

    protected fun postBlock(block: () -> Unit) {
        postRunnable(BlockRunnable(block))
    }

    protected fun postRunnable(runnable: Runnable) {
        weakRunnables.add(WeakReference<Runnable>(runnable))
        handler.post(runnable)
    }

    protected fun postDelayedBlock(delay: Long, block: () -> Unit) {
        postDelayedRunnable(delay, DelayedBlockRunnable(block))
    }

    protected fun postDelayedRunnable(delay: Long, runnable: Runnable) {
        weakRunnables.add(WeakReference<Runnable>(runnable))
        handler.postDelayed(runnable, delay)
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel(CancellationException())

        // A pending post is held strongly by the Handler, so its reference is still set; runnables
        // that already ran may have been collected and are skipped, and removeCallbacks on one
        // that already ran does nothing.
        val runnables = weakRunnables.mapNotNull { it.get() }
        runnables.forEach(handler::removeCallbacks)
        weakRunnables.clear()
    }

    private class BlockRunnable(private val block: () -> Unit) : Runnable {
        override fun run() {
            block.invoke()
        }
    }

    private class DelayedBlockRunnable(private val block: () -> Unit) : Runnable {
        override fun run() {
            block.invoke()
        }
    }

    companion object
}

package com.talvevan.fazonplus.utils

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.graphics.Rect
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Observable

/**
 * Tells whether the soft keyboard covers the window of [fragment] while the fragment is started.
 */
class KeyboardObserver(private val fragment: Fragment) {

    enum class State { OPENED, CLOSED }

    /**
     * The state on each start of the fragment and on each layout change, without repeats.
     */
    fun observe(): Observable<State> = Observable.create<State> { emitter ->
        var root: View? = null
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { root?.let { emitter.onNext(stateOf(it)) } }
        val lifecycleObserver = GenericLifecycleObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> fragment.view?.rootView?.let {
                    root = it
                    it.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    emitter.onNext(stateOf(it))
                }
                Lifecycle.Event.ON_STOP -> {
                    root?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
                    root = null
                }
                else -> { }
            }
        }
        fragment.lifecycle.addObserver(lifecycleObserver)
        emitter.setCancellable {
            fragment.lifecycle.removeObserver(lifecycleObserver)
            root?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
    }.distinctUntilChanged()

    /**
     * The keyboard is taken as open when it hides more than a quarter of the window.
     */
    private fun stateOf(root: View): State {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        return if (root.height - visible.bottom > root.height / 4) State.OPENED else State.CLOSED
    }
}

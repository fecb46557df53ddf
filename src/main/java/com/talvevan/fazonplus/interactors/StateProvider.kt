package com.talvevan.fazonplus.interactors

import android.arch.lifecycle.LiveData
import io.reactivex.Observable

/**
 * A ResourceSource whose reads are all answered by [stateHolder].
 */
interface StateProvider<T : Any> : ResourceSource<T> {
    val stateHolder: StateStore<T>

    override fun observeLiveData(): LiveData<T> = stateHolder.getLiveState()

    override fun observeResults(): Observable<StateUpdates<T>> = stateHolder.getStatePublisher()

    override fun observeCachedResults(): Observable<StateUpdates<T>> = stateHolder.observeUpdates()

    override fun observeData(): Observable<T> = stateHolder.observeState()

    override fun getValue2(): T = stateHolder.state
}

/*
 * Keeps each GSState inside a GSStateUpdates pair in a BehaviorRelay, so every emission carries
 * both the previous and the new state. All writes funnel into updateState, which runs the caller's
 * function on the current newState and commits the pair only if no other write replaced the relay
 * value meanwhile. The per-user helpers narrow that to one namespace entry: the string overloads
 * wrap the id in GSNamespace, and updateUserGainingState rewrites only the gainingState field of
 * that user's state.
 */
package com.talvevan.gainer.repositories

import android.annotation.SuppressLint
import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.gainer.model.GSNamespace
import com.talvevan.gainer.model.GSState
import com.talvevan.gainer.model.GSStateUpdates
import com.talvevan.gainer.model.GSUserGainingState
import com.talvevan.gainer.model.GSUserState
import com.talvevan.gainer.model.buildMap
import com.talvevan.gainer.model.copyWith
import com.talvevan.gainer.model.newState
import io.reactivex.Observable

class GSStateStore : StateRepository {

    companion object

    private val stateRelay = BehaviorRelay.createDefault(GSStateUpdates.EMPTY)

    init {
        initialize()
    }

    @SuppressLint("LongLogTag")
    private fun initialize() {
    }

    @SuppressLint("LongLogTag")
    override fun updateState(block: (GSState) -> GSState) {
        // Retry until the state was not replaced while the new one was being computed
        while (true) {
            val oldState = stateRelay.value!!
            val newState = block(oldState.newState)
            synchronized(this) {
                // Unlike BatteryStateStore, an update is emitted even when the block returns a
                // state equal to the old one.
                if (stateRelay.value == oldState) {
                    // The pair is built from oldState.newState, so its old side is exactly the
                    // state the block was given.
                    val updates = GSStateUpdates(oldState.newState, newState)
                    stateRelay.accept(updates)
                    return
                }
            }
        }
    }

    override fun updateUserGainingStateById(namespace: String, block: (GSUserGainingState) -> GSUserGainingState) {
        updateUserGainingState(GSNamespace(namespace), block)
    }

    override fun updateUserGainingState(
        namespace: GSNamespace,
        block: (GSUserGainingState) -> GSUserGainingState
    ) {
        updateUserState(namespace) { state ->
            state.copy(gainingState = block(state.gainingState))
        }
    }

    override fun updateUserStateById(namespace: String, block: (GSUserState) -> GSUserState) {
        updateUserState(GSNamespace(namespace), block)
    }

    override fun updateUserState(namespace: GSNamespace, block: (GSUserState) -> GSUserState) {
        updateState { state ->
            state.copyWith(buildMap(state.aggregation) {
                val userState = state.getUserState(namespace)
                set(namespace, block(userState))
            })
        }
    }

    override val stateUpdates: GSStateUpdates
        @Synchronized get() = stateRelay.value!!

    @Synchronized
    override fun observeStateUpdates(): Observable<GSStateUpdates> = stateRelay

}

package com.talvevan.gainer.repositories

import com.talvevan.gainer.model.GSNamespace
import com.talvevan.gainer.model.GSState
import com.talvevan.gainer.model.GSStateUpdates
import com.talvevan.gainer.model.GSUserGainingState
import com.talvevan.gainer.model.GSUserState
import io.reactivex.Observable

/**
 * State of the gaining service: every namespace's gaining state, points gained and speed.
 */
interface StateRepository {
    fun updateState(block: (GSState) -> GSState)
    fun updateUserGainingStateById(namespace: String, block: (GSUserGainingState) -> GSUserGainingState)
    fun updateUserGainingState(namespace: GSNamespace, block: (GSUserGainingState) -> GSUserGainingState)
    fun updateUserStateById(namespace: String, block: (GSUserState) -> GSUserState)
    fun updateUserState(namespace: GSNamespace, block: (GSUserState) -> GSUserState)
    val stateUpdates: GSStateUpdates
    fun observeStateUpdates(): Observable<GSStateUpdates>
}

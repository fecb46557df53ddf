/*
 * Declares the contract for a suspect check that publishes its progress as a State through
 * ResourceSource and signals finished sync and check runs as Unit events. State carries wait
 * timing, checked, total and found counts, the suspect in progress and the current Operation.
 */
package com.talvevan.fazonplus.interactors.suspects

import com.talvevan.fazonplus.interactors.ResourceSource
import io.reactivex.Observable

interface CheckSuspectsInteractor: ResourceSource<CheckSuspectsInteractor.State> {

    fun startChecking()

    fun observeSyncFinished(): Observable<Unit>

    fun observeCheckFinished(): Observable<Unit>

    enum class Operation { SYNCHRONIZATION, CHECKING, NONE }

    data class CheckingSuspect(
        val avatarURL: String,
        val shortLink: String
    ) {
        companion object {
            @JvmField
            val EMPTY = CheckingSuspect("", "")
        }
    }

    data class State(
        val waiting:           Boolean,
        val waitStartTime:     Long,
        val waitFinishTime:    Long,
        val waitingDuration:   Long,
        val checkedSuspects:   Int,
        val suspectsCount:     Int,
        val foundDeceivers:    Int,
        val checkingSuspect:   CheckingSuspect,
        val checkingStartedAt: Long,
        val currentOperation:  Operation
    ) {
        /**
         * Plain getter that returns waiting unchanged, so both names read the same value.
         */
        val isWaiting get() = waiting

        companion object {
            @JvmField
            val INITIAL = State(false, 0L, 0L, 0L, 0, 0, 0, CheckingSuspect.EMPTY, 0L, Operation.NONE)
        }
    }
}

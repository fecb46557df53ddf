/*
 * Holds an immutable UI snapshot of a suspect-checking run: the waiting window times, progress
 * counts, the suspect being checked, found deceivers and the current operation. fromInteractor
 * copies an interactor State into it field by field and converts the nested suspect and operation
 * into this package's types. from is a plain alias for it, and INITIAL is the idle starting value.
 */
package com.talvevan.fazonplus.fragments.suspects

import com.talvevan.fazonplus.interactors.suspects.CheckSuspectsInteractor

data class CheckingSuspectsState(
        val waiting: Boolean,
        val waitingStartTime: Long,
        val waitingFinishTime: Long,
        val waitingDuration: Long,

        val suspectsCount: Int,
        val checkedSuspects: Int,
        val checkingSuspect: CheckingSuspect,
        val foundDeceivers: Int,
        val checkingStartedAt: Long,

        val currentOperation: CheckingSuspectsOperation) {

    companion object {
        @JvmField
        val INITIAL = CheckingSuspectsState(
                false, 0, 0, 0, 0, 0,
                CheckingSuspect.EMPTY, 0, 0, CheckingSuspectsOperation.NONE)

        /**
         * Delegates straight to fromInteractor with no extra work.
         */
        fun from(other: CheckSuspectsInteractor.State) = fromInteractor(other)

        fun fromInteractor(other: CheckSuspectsInteractor.State) : CheckingSuspectsState {
            val waiting = other.isWaiting
            val waitStartTime = other.waitStartTime
            val waitFinishTime = other.waitFinishTime
            val waitingDuration = other.waitingDuration
            val checkedSuspects = other.checkedSuspects
            val suspectsCount = other.suspectsCount
            val checkingStartedAt = other.checkingStartedAt
            // Rebuilds the suspect as a fragment-level CheckingSuspect, so the state keeps no
            // interactor suspect object.
            val checkingSuspect = CheckingSuspect(other.checkingSuspect.avatarURL, other.checkingSuspect.shortLink)
            val foundDeceivers = other.foundDeceivers

            // SYNCHRONIZATION is shown as PREPARING; since this when is an expression with no
            // else, any new interactor operation must be mapped here before it compiles.
            val operation: CheckingSuspectsOperation = when(other.currentOperation) {
                CheckSuspectsInteractor.Operation.CHECKING -> CheckingSuspectsOperation.CHECKING
                CheckSuspectsInteractor.Operation.SYNCHRONIZATION -> CheckingSuspectsOperation.PREPARING
                CheckSuspectsInteractor.Operation.NONE -> CheckingSuspectsOperation.NONE
            }

            // Arguments are positional, so their order must match the constructor: suspectsCount
            // goes before checkedSuspects here, although the locals were read the other way round.
            return CheckingSuspectsState(waiting, waitStartTime, waitFinishTime, waitingDuration, suspectsCount,
                    checkedSuspects, checkingSuspect, foundDeceivers, checkingStartedAt, operation)
        }
    }
}

/*
 * Declares a state source for cleaning up suspects, whose state only says whether a cleanup is
 * running.
 */
package com.talvevan.fazonplus.interactors

interface SuspectsContract : ResourceSource<SuspectsContract.State> {

    fun cleanup()

    data class State(val cleaning: Boolean) {

        val isCleaning get() = cleaning

        companion object {
            val EMPTY = State(false)
        }
    }
}

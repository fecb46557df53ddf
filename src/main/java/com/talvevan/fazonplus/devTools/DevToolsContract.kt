/*
 * Declares the dev-tools contract: a state source carrying tester and developer flags, a
 * visibility check, and two ways to attach the hidden tap counter, to an Android View or to any
 * ClickBinder.
 */
package com.talvevan.fazonplus.devTools

import android.view.View
import com.talvevan.fazonplus.interactors.ResourceSource

interface DevToolsContract : ResourceSource<DevToolsContract.State> {

    fun isDevToolsVisible(): Boolean

    data class State(
        val isTester: Boolean,
        val isDeveloper: Boolean
    ) {
        val tester: Boolean get() = isTester

        companion object {
            /**
             * Starting state, with both flags false.
             */
            val DEFAULT = State(false, false)
        }
    }

    fun bindClickView(view: View)

    fun bindTapCounter(view: ClickBinder)

    interface ClickBinder {
        fun bindClick(click: () -> Unit)
    }

}

/**
 * The state's changes, under the name the main screen follows them by.
 */
fun DevToolsContract.stateChanges() = observeResults()

package com.talvevan.fazonplus.activities.gaining.mvvm

import io.reactivex.functions.Action

/**
 * Lets a plain lambda stand in for Action; run() just invokes it.
 */
private class NoArgActionAdapter constructor(private val action: () -> Unit) : Action {
    override fun run() {
        action.invoke()
    }
}

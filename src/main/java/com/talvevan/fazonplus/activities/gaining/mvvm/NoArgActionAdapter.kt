package com.talvevan.fazonplus.activities.gaining.mvvm

import unnamed.zc

/**
 * Lets a plain lambda stand in for zc; a() just invokes it.
 */
private class NoArgActionAdapter constructor(private val action: () -> Unit) : zc {
    override fun a() {
        action.invoke()
    }
}

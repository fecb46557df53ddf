package com.talvevan.fazonplus.activities.gaining.mvvm

import unnamed.zg

/**
 * Lets a one-argument lambda stand in for zg; b(p) passes p unchanged.
 */
private class OneArgActionAdapter constructor(private val action: (Any) -> Unit) : zg {
    override fun b(p: Any) {
        action.invoke(p)
    }
}

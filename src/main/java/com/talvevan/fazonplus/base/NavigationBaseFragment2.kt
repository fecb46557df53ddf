/*
 * Generic BaseFragment subclass whose onDestroyView only calls the base implementation.
 */
package com.talvevan.fazonplus.base

abstract class NavigationBaseFragment2<T> : BaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}

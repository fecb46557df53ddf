package com.dorteza.android.common

import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.view.View

/**
 * Makes or finds the views of a screen. A factory implements what its screen can do; the other
 * method answers null.
 */
interface ViewFactory {

    fun inflateView(@LayoutRes layoutRes: Int): View? = null

    fun findView(@IdRes id: Int): View? = null
}

package com.talvevan.fazonplus.utils

import android.support.annotation.IdRes
import android.support.v7.widget.Toolbar
import android.view.View

object ToolbarUtils {
    /**
     * A menu item shown as an action is a view that carries the item's id, so it is found like any
     * child; there is none while the menu is not laid out or the item sits in the overflow.
     */
    fun findMenuItemView(toolbar: Toolbar, @IdRes itemId: Int): View? = toolbar.findViewById<View>(itemId)
}

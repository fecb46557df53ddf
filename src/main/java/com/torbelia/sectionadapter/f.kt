package com.torbelia.sectionadapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * A ToggleableAdapter of plain holders under its shrinker name and members, as the dashboard's
 * daily-bonus sections extend it: a creates the holder, f and g hear it attached and detached, j
 * binds it.
 */
abstract class f : ToggleableAdapter<RecyclerView.ViewHolder>() {

    abstract fun a(group: ViewGroup): RecyclerView.ViewHolder

    open fun f(holder: RecyclerView.ViewHolder) {}

    open fun g(holder: RecyclerView.ViewHolder) {}

    open fun j(holder: RecyclerView.ViewHolder) {}

    final override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = a(parent)

    final override fun onHolderAttached(holder: RecyclerView.ViewHolder) = f(holder)

    final override fun onHolderDetached(holder: RecyclerView.ViewHolder) = g(holder)

    final override fun bindViewHolder(holder: RecyclerView.ViewHolder) = j(holder)
}

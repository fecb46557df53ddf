package com.torbelia.sectionadapter

import android.support.v7.widget.RecyclerView

/**
 * The section adapter's pieces under the short names the suspects screen calls them by: e is the
 * SectionAdapter (e.a chains sections), b wraps a plain RecyclerView adapter as a section, and a
 * shows or hides a toggleable section.
 */
typealias e = SectionAdapter

fun SectionAdapter.Companion.a(vararg adapters: SectionAdapterSource) = create(*adapters)

fun <VH : RecyclerView.ViewHolder, A : RecyclerView.Adapter<VH>> b(adapter: A) = AdapterWrapper<VH, A>(adapter)

fun ToggleableAdapter<*>.a(visible: Boolean) = setVisible(visible)

package com.torbelia.sectionadapter

import android.support.v7.widget.RecyclerView

/**
 * b wraps a plain RecyclerView adapter as a section (the suspects screen's short name).
 */
fun <VH : RecyclerView.ViewHolder, A : RecyclerView.Adapter<VH>> b(adapter: A) = AdapterWrapper<VH, A>(adapter)

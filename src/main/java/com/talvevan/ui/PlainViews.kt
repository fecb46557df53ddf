package com.talvevan.ui

import android.support.annotation.ColorInt
import android.view.View
import android.view.ViewGroup

/**
 * A plain view of one colour added to parent, as [addDivider].
 */
fun addPlainView(parent: ViewGroup, @ColorInt color: Int, params: ViewGroup.LayoutParams): View = parent.addDivider(color, params)

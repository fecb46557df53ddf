package com.talvevan.ui

import android.content.Context

interface ContextProvider {
    fun context(): Context
}

/**
 * The receiver of a view-building block: it hands out the context the views are made with.
 */
class ViewBuilderContext(private val contextProvider: ContextProvider) {
    val context: Context
        get() = contextProvider.context()
}

/*
 * Holds one Context for static access anywhere in the process; setContext must run before any
 * getter, since reading the unset lateinit field throws UninitializedPropertyAccessException.
 */
package com.dorteza.android

import android.content.Context
import android.content.res.Resources

object AppContext {
    private lateinit var context : Context

    @JvmStatic
    fun getAppContext(): Context {
        return context.applicationContext
    }

    @JvmStatic
    fun getContext(): Context {
        return context
    }

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context
    }

    @JvmStatic
    fun getResources(): Resources {
        return context.resources
    }
}

package com.torbelia.scout

import android.content.Context
import unnamed.BoolSupplier

// Scout's logging under the short names some callers use: a(tag, message) logs an info line,
// a(tag, message, error) an error.

object g {
    fun a(tagName: String?, msgProvider: BoolSupplier<String>) = Scout.info(tagName, msgProvider)

    fun a(tagName: String?, message: String?, t: Throwable?) = Scout.error(tagName, message, t)

    /** Opens the log viewer. */
    fun a(context: Context) = Scout.startHostActivity(context)
}

fun a(tagName: String?, msgProvider: BoolSupplier<String>) = Scout.info(tagName, msgProvider)

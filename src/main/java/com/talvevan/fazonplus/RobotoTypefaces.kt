/*
 * Holds Roboto typefaces from the app's font assets, each loaded only on its first access and then
 * cached. Regular and bold throw if loading fails, while medium returns null instead.
 */
package com.talvevan.fazonplus

import android.graphics.Typeface
import unnamed.TypefaceHelper

object RobotoTypefaces {
    private val regularLazy = lazy { TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")!! }
    private val mediumLazy = lazy { TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf") }
    private val lightLazy = lazy { TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Light.ttf")!! }
    private val boldLazy = lazy { TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")!! }

    val regular: Typeface
        get() = regularLazy.value

    val medium: Typeface?
        get() = mediumLazy.value

    val bold: Typeface
        get() = boldLazy.value
}

/*
 * Holds one process-wide ThemeProvider whose color scheme is a single DefaultColorScheme created
 * with the registry; themeSource and instance() both return that provider.
 */
package com.talvevan.fazonplus

object ThemeRegistry {
    private val themeHolder = object : ThemeProvider {
        private val defaultColorScheme: ColorScheme = DefaultColorScheme()

        override fun getColorScheme(): ColorScheme = defaultColorScheme
    }

    val themeSource: ThemeProvider = themeHolder

    fun instance(): ThemeProvider = themeSource
}

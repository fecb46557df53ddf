package com.talvevan.fazonplus

/**
 * The theme source under the name the screens read it by (ThemeRegistry.getThemeSource()).
 */
fun ThemeRegistry.getThemeSource(): ThemeProvider = themeSource

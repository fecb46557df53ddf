package com.talvevan.fazonplus;

public interface ThemeProvider {
    /**
     * Implementations decide which ColorScheme is returned for theming.
     */
    ColorScheme getColorScheme();

    default ColorScheme currentTheme() {
        return getColorScheme();
    }

    default ColorScheme getPalette() {
        return getColorScheme();
    }
}

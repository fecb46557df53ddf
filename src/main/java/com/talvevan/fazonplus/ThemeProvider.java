package com.talvevan.fazonplus;

public interface ThemeProvider {
    /**
     * Implementations decide which ColorScheme is returned for theming.
     */
    ColorScheme getColorScheme();

    // The names the main screen and the dashboard read the scheme by.
    default ColorScheme getCurrentTheme() {
        return getColorScheme();
    }

    default ColorScheme getColorPalette() {
        return getColorScheme();
    }

    default ColorScheme getTheme() {
        return getColorScheme();
    }

    /**
     * The colour scheme under the names the screens read it by.
     */
    default ColorScheme currentTheme() {
        return getColorScheme();
    }

    default ColorScheme getPalette() {
        return getColorScheme();
    }
}

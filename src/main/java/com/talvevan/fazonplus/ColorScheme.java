package com.talvevan.fazonplus;

/**
 * Colours are plain ints, and a scheme also supplies a gradient colour array.
 */
public interface ColorScheme {

    int getPrimaryColor();

    int getSecondaryColor();

    int[] getGradientColors();

    // The accent under the names the base screens, the drawer and the FAQ page read it by.
    default int getAccentColor() {
        return getPrimaryColor();
    }

    default int getColor() {
        return getPrimaryColor();
    }

    default int progressColor() {
        return getPrimaryColor();
    }

    default int[] progressColors() {
        return getGradientColors();
    }

    default int primaryColor() {
        return getPrimaryColor();
    }

    /**
     * The colours a refresh spinner cycles through.
     */
    default int[] getAccentColors() {
        return getGradientColors();
    }
}

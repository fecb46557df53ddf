package com.talvevan.fazonplus;

/**
 * Colours are plain ints, and a scheme also supplies a gradient colour array.
 */
public interface ColorScheme {

    int getPrimaryColor();

    int getSecondaryColor();

    int[] getGradientColors();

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

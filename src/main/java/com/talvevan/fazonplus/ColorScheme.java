package com.talvevan.fazonplus;

/**
 * Colours are plain ints, and a scheme also supplies a gradient colour array.
 */
public interface ColorScheme {

    int getPrimaryColor();

    int getSecondaryColor();

    int[] getGradientColors();
}

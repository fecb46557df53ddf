package com.torbelia.browserview

/**
 * Colour of the browser's toolbar icons: white on a dark toolbar, black on a light one.
 */
enum class ColorStyle {
    DARK,
    LIGHT
}

package com.torbelia.smartmenudrawer

/**
 * Colour scheme of the drawer's items: LIGHT draws white ripples (for a dark background), DARK
 * draws black ones.
 */
enum class Theme {
    LIGHT,
    DARK
}

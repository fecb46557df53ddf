package com.torbelia.materialviews

import java.util.Random

/**
 * Colours of a profile picture's stub while the picture is missing: any int picks one, so the
 * same profile keeps its colour.
 */
object ProfileColors {
    private val colors = intArrayOf(
            0xFFE57373.toInt(), 0xFFF06292.toInt(), 0xFFBA68C8.toInt(), 0xFF7986CB.toInt(),
            0xFF4FC3F7.toInt(), 0xFF4DB6AC.toInt(), 0xFF81C784.toInt(), 0xFFFFB74D.toInt())

    private val random = Random()

    fun colorAt(index: Int): Int = colors[Math.abs(index % colors.size)]

    fun random(): Int = colors[random.nextInt(colors.size)]
}

/*
 * Wraps a colour array and bases equality on the array's elements.
 */
package com.torbelia.smartmenudrawer.model

data class SwipeRefreshLayoutConfig(
    val colors: IntArray
) {

    // Compares the array contents rather than the array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SwipeRefreshLayoutConfig

        if (!colors.contentEquals(other.colors)) return false

        return true
    }

    /**
     * Hashes the contents, so configs that equals treats as equal also share a hash code.
     */
    override fun hashCode(): Int {
        return colors.contentHashCode()
    }
}

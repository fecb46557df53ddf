/*
 * Holds total and free slot counts; EMPTY uses -1 for both.
 */
package unnamed

data class SlotsStatus(val allSlots: Int, val freeSlots: Int) {
    companion object {
        @JvmField
        val EMPTY = SlotsStatus(-1, -1)
    }
}

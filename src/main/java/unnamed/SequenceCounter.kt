/*
 * Hands out increasing Ints, starting at Int.MIN_VALUE, one per read.
 */
package unnamed

internal class SequenceCounter {

    private var counter:Int = Int.MIN_VALUE

    val nextValue:Int get() = counter++

    fun nextValue(): Int = nextValue

    companion object {
        private val shared = SequenceCounter()
    }
}

/*
 * Singleton RxJava BiFunction that combines two booleans with logical AND.
 */
package unnamed

import io.reactivex.functions.BiFunction

object AndCombiner : BiFunction<Boolean, Boolean, Boolean> {

    override fun apply(b1: Boolean, b2: Boolean): Boolean {
        return b1 && b2
    }
}

/*
 * Serializable covariant pair; as a data class it gets equality, hashing and destructuring.
 */
package utils

import java.io.Serializable

data class KPair<out A, out B>(
        val first: A,
        val second: B
) : Serializable

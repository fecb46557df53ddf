package unnamed

import java.security.SecureRandom

/**
 * Random strings of letters and digits.
 */
object RandomStrings {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    fun generate(length: Int): String {
        val builder = StringBuilder(length)
        repeat(length) { builder.append(ALPHABET[random.nextInt(ALPHABET.length)]) }
        return builder.toString()
    }
}

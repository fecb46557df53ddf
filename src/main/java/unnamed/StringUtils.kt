package unnamed

import java.security.MessageDigest

object StringUtils {

    /**
     * SHA-256 of the UTF-8 bytes of the text, as lower-case hex.
     */
    fun sha256Hex(text: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}

package unnamed

/**
 * Key-value strings kept encrypted; a null value removes the key, and a missing key reads as the
 * given default.
 */
interface SecureStorage {

    fun put(key: String, value: String?)

    fun get(key: String, defVal: String?): String?
}

package unnamed

/**
 * Process-wide settings written at start: put() stages a value and commit() makes all the staged
 * values current together.
 */
object ConfigStore {
    private val staged = HashMap<String, Any>()
    @Volatile private var values: Map<String, Any> = emptyMap()

    @Synchronized
    fun put(key: String, value: Any) {
        staged[key] = value
    }

    /** A committed value (the gaining service's process reads the app version and server here) */
    fun get(key: String): Any? = values[key]

    @Synchronized
    fun commit() {
        values = values + staged
        staged.clear()
    }
}

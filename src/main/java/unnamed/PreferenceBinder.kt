/*
 * Builds PreferenceBinding objects from a SharedPreferences instance, a value name, an int default
 * and an optional callback taking two ints. It also exposes a shared ReentrantLock and keeps a
 * private map from strings to references to SharedPreferences.
 */
package unnamed

import android.content.SharedPreferences
import java.lang.ref.Reference
import java.util.concurrent.locks.ReentrantLock

object PreferenceBinder
{
    const val EMPTY = ""
    @JvmField
    val lock = ReentrantLock()

    private val cache = HashMap<String, Reference<SharedPreferences>>()

    fun createBinding
            (
            preferences: SharedPreferences,
            valueName: String,
            defaultValue: Int,
            callback: ((Int, Int) -> Unit)?):

            PreferenceBinding
    {
        // Named arguments are needed because PreferenceBinding takes defaultValue before name, the
        // reverse of this function's parameter order.
        return PreferenceBinding(
                preferences = preferences,
                name = valueName,
                defaultValue = defaultValue,
                callback = callback
        )
    }
}

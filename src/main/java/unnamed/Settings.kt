package unnamed

import android.content.Context

/**
 * The gaining service's texts, read by their resource ids.
 */
class Settings(private val context: Context) {
    operator fun get(id: Int): String = context.getString(id)
}

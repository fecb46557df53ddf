/*
 * Holds one application Context, taken from the first init call; later calls are ignored, and
 * reading context before init throws.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
internal object ContextHolder {

    private var inited = false

    lateinit var context: Context
        private set

    fun init(context: Context) {
        if (!inited) {
            inited = true
            this.context = context.applicationContext
        }
    }
}

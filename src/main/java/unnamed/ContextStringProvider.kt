/*
 * Turns string resource ids into text through an Android Context.
 */
package unnamed

import android.content.Context

class ContextStringProvider(private val context: Context) : StringProvider {
    override fun getString(id: Int): String = context.getString(id)
}

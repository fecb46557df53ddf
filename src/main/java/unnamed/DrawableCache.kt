/*
 * Creates vector drawables from resource IDs using the app context's theme and records each one in
 * an in-memory map keyed by resource ID and theme. Each entry holds its drawable either strongly
 * or through a WeakReference, as the strong flag chooses. A weak entry can be collected once
 * nothing else uses the drawable. The map is a plain HashMap with no locking.
 */
package unnamed

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.graphics.drawable.VectorDrawableCompat
import com.dorteza.android.AppContext
import java.lang.ref.WeakReference

object DrawableCache
{
    // Both getters ask AppContext again on every access rather than keeping their own reference.
    private val resources get() = AppContext.getResources()
    private val context get() = AppContext.getContext()

    private val cache = HashMap<Key, CacheValue>()

    fun getDrawable(@DrawableRes id: Int, strong: Boolean = true):

            Drawable
    {
        // The theme is read on each call, so a changed context theme produces a different cache
        // key.
        val theme = context.theme
        return loadDrawable(id, theme, strong)
    }

    fun loadDrawable(@DrawableRes id: Int): Drawable = getDrawable(id)

    // Always loads the drawable anew; the cached entry is only looked up, then replaced
    fun loadDrawable(@DrawableRes id: Int, theme: Resources.Theme, strong: Boolean = true):

            Drawable
    {
        val key = Key(id, theme)

        if (cache.containsKey(key))
            cache[key]?.getDrawable()

        // VectorDrawableCompat.create returns null when the resource can't be inflated as a
        // vector, which is turned into a RuntimeException here.
        val value = VectorDrawableCompat.create(resources, id, theme)
                ?: throw RuntimeException("Drawable not found!")

        // Each call overwrites the entry for this key, so the strong flag of the latest call
        // decides how the drawable is held.
        if (strong)
            cache[Key(id, theme)] = StrongValue.create(value)
        else
            cache[Key(id, theme)] = WeakValue.create(value)

        return value
    }

    // Being a data class, equality and hashing combine the id with the theme's own equals and
    // hashCode.
    private data class Key
    (
            val id: Int,
            val theme: Resources.Theme
    )

    private interface CacheValue
    {
        fun getDrawable(): Drawable?
    }

    // The private constructor means instances come only from create, which wraps the drawable
    // itself.
    private data class WeakValue
    private constructor(private val reference: WeakReference<Drawable>): CacheValue
    {
        companion object
        {
            fun create(value: Drawable):
                    WeakValue
            {
                return WeakValue(WeakReference(value))
            }
        }

        override fun getDrawable():
                Drawable?
        {
            // Returns null once the drawable has been garbage collected.
            return reference.get()
        }
    }

    private data class StrongValue
    private constructor(private val drawable: Drawable): CacheValue
    {
        companion object
        {
            fun create(value: Drawable):
                    StrongValue
            {
                return StrongValue(value)
            }
        }

        override fun getDrawable():
                Drawable?
        {
            return drawable
        }
    }
}

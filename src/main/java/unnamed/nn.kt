package unnamed

import android.graphics.Typeface

/**
 * Loads a font by its asset path, for the referrals list (TypefaceHelper's loadTypeface).
 */
object nn {
    fun a(path: String): Typeface? = TypefaceHelper.loadTypeface(path)
}

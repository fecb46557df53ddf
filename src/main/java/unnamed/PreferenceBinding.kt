/*
 * Holds a SharedPreferences instance, the name of an int value, its default and an optional
 * callback taking two ints, with no behavior of its own.
 */
package unnamed

import android.content.SharedPreferences

class PreferenceBinding constructor
(
        val preferences: SharedPreferences,
        val defaultValue: Int,
        val name: String,
        val callback: ((Int, Int) -> Unit)?)

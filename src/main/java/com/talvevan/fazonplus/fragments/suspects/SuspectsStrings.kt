package com.talvevan.fazonplus.fragments.suspects

import android.support.v4.app.Fragment

/**
 * A string resource of the fragment, under the name the suspects screen reads it by.
 */
fun Fragment.string(id: Int): String = getString(id)

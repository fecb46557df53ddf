/*
 * Wraps a no-argument callback as a preference click listener that runs it and reports every click
 * as handled.
 */
package com.talvevan.fazonplus.fragments.settings

import android.support.v7.preference.Preference

class PreferenceClickInvoker(
        private val click: () -> Unit
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference?): Boolean {
        click.invoke()
        return true
    }
}

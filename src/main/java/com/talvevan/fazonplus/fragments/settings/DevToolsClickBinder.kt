/*
 * Adapts a support-library Preference to the dev tools ClickBinder contract, so clicking that
 * preference runs the supplied callback.
 */
package com.talvevan.fazonplus.fragments.settings

import android.support.v7.preference.Preference
import com.talvevan.fazonplus.devTools.DevToolsContract

class DevToolsClickBinder(
        private val preference: Preference
) : DevToolsContract.ClickBinder {

    override fun bindClick(click: () -> Unit) {
        preference.setOnPreferenceClickListener(PreferenceClickInvoker(click))
    }
}

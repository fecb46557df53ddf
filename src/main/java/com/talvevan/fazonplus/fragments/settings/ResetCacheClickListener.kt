/*
 * Handles a cache-reset preference click with a background sequence on the IO pool: destroy the
 * secure-storage API if one is present, sync, clear the cache, then show a done message. The
 * listener returns true at once, and the work runs after the click has been handled.
 */
package com.talvevan.fazonplus.fragments.settings

import android.support.v7.preference.Preference
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.utils.CoroutineUtils
import kotlinx.coroutines.experimental.launch

class ResetCacheClickListener(
        private val fragment: SettingsFragment
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference?): Boolean {

        launch(CoroutineUtils.ioPool) {
            // The ?. chain skips destroy when there is no secure storage or no API.
            fragment
                    .getSyncApi()
                    ?.getApi()
                    ?.destroy()
            // Sync and clearCache are caught separately, so a failed sync is logged and cache
            // clearing still runs.
            try {
                fragment
                        .getGsService()
                        .sync()
            } catch (e: Throwable) {
                onException(e)
            }
            try {
                fragment
                        .getGsService()
                        .clearCache()
            } catch (e: Throwable) {
                onException(e)
            }
            // Shown even when sync or clearCache failed, because their exceptions are logged, not
            // rethrown.
            fragment
                    .getHelperService()
                    .show2(fragment.getString(R.string.msg_done))
        }

        return true
    }

    /**
     * Sends each caught throwable to the analytics tracker as a fatal entry.
     */
    private fun onException(throwable: Throwable) = fragment
            .getAnalyticsTracker()
            .logFatal(throwable)
}

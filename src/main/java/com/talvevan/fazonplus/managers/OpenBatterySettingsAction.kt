/*
 * Opens the system battery optimization settings list from the given activity, logging any launch
 * failure to Crashlytics instead of rethrowing it.
 */
package com.talvevan.fazonplus.managers

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.crashlytics.android.Crashlytics

internal object OpenBatterySettingsAction : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        try {
            activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        } catch (t: Throwable) {
            Crashlytics.logException(t)
        }
    }
}

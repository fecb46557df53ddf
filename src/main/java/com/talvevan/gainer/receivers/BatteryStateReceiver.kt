/*
 * Turns battery and power broadcasts into a BatteryState update in the repository owned by the
 * running GainingService. Level, scale and plug type come from a broadcast that carries battery
 * extras, and the charging flag comes from the broadcast's action and status. If the service is
 * not running, the update is dropped. Any failure is written to the file log, reported once per
 * process, and resets the stored state to UNKNOWN.
 */
package com.talvevan.gainer.receivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.crashlytics.android.Crashlytics
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.gainer.model.BatteryState
import com.talvevan.gainer.model.copy
import com.talvevan.gainer.repositories.BatteryStateRepository
import com.talvevan.gainer.service.GainingService

class BatteryStateReceiver : BroadcastReceiver() {
    companion object {
        // the first failure only is sent to Crashlytics
        private var crashReported = false
    }

    /**
     * The service is read again on each access, so this is null while the service is not running,
     * and then updates are silently skipped.
     */
    private val repository: BatteryStateRepository? get() = GainingService.instance()?.repository

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Power connect and disconnect broadcasts carry no battery extras; read them from the
            // current sticky battery broadcast instead.
            val batteryIntent = if (intent.hasExtra(BatteryManager.EXTRA_LEVEL)) intent
                    else context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
            val scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            // For example, level 45 and scale 50 give 90. If either extra is missing or not
            // positive, the result is -1.
            val levelPercent = if (scale > 0 && level > 0) (100f * level / scale).toInt() else -1
            // Status comes from the incoming intent, so for connect and disconnect broadcasts it
            // is usually -1, and the action decides the charging flag.
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

            repository?.updateBatteryState {
                it.copy(
                        charging = when {
                            // A full battery also counts as charging. Only a connect action or a
                            // charging or full status gives true.
                            intent.action == Intent.ACTION_POWER_CONNECTED -> true
                            status == BatteryManager.BATTERY_STATUS_CHARGING -> true
                            status == BatteryManager.BATTERY_STATUS_FULL -> true
                            intent.action == Intent.ACTION_POWER_DISCONNECTED -> false
                            else -> false
                        },
                        pluggedMode = when (plugged) {
                            BatteryManager.BATTERY_PLUGGED_AC -> BatteryState.Companion.PluggedMode.AC
                            BatteryManager.BATTERY_PLUGGED_USB -> BatteryState.Companion.PluggedMode.USB
                            BatteryManager.BATTERY_PLUGGED_WIRELESS -> BatteryState.Companion.PluggedMode.WIRELESS
                            else -> BatteryState.Companion.PluggedMode.NONE
                        },
                        level = level,
                        scale = scale,
                        percent = levelPercent)
            }
        } catch (thr: Throwable) {
            // The file log is written only after the logger has been started.
            if (RMLogManager.isStarted()) {
                FileLogger.errorWithThrowable("BatteryStateReceiver", "", thr)
            }
            if (!crashReported) {
                crashReported = true
                Crashlytics.logException(thr)
            }
            // On failure, the stored state is reset to UNKNOWN instead of keeping values that may
            // be stale.
            repository?.setBatteryState(BatteryState.UNKNOWN)
        }
    }
}

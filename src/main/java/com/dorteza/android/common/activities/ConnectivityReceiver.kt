/*
 * On each broadcast, tells the current ObservingActivity whether the active network is connected
 * or connecting; no active network means false, and with no current activity the result is
 * dropped.
 */
package com.dorteza.android.common.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorteza.android.common.ActivityLifeCycleObserver
import unnamed.NetworkHelper

class ConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val connected = NetworkHelper.connectivityManager(context).activeNetworkInfo?.isConnectedOrConnecting ?: false
        ActivityLifeCycleObserver.currentActivity?.setConnected(connected)
    }

}

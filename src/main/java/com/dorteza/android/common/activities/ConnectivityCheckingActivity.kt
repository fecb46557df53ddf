package com.dorteza.android.common.activities

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.support.v7.app.AppCompatActivity

/**
 * Listens for connectivity changes while in front. The sticky broadcast reports the current state
 * as soon as the receiver is registered.
 */
abstract class ConnectivityCheckingActivity : AppCompatActivity() {

    private val connectivityReceiver = ConnectivityReceiver()

    protected var hasConnection = true
        private set

    open fun setConnected(connected: Boolean) {
        hasConnection = connected
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onPause() {
        unregisterReceiver(connectivityReceiver)
        super.onPause()
    }
}

/*
 * Starts and binds ManualViewTaskService, then publishes whether a bound instance is available
 * through a relay that always holds a latest state. start launches the service and binds to it.
 * The connection callbacks switch the relay between Connected, which carries the binder's service,
 * and Disconnected. getState reads the current value synchronously.
 */
package com.talvevan.fazonplus.service.views

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.jakewharton.rxrelay2.BehaviorRelay

object ViewsServiceRunner {

    sealed class ViewsState {

        object Disconnected : ViewsState()
        data class Connected(val service: ManualViewTaskService) : ViewsState() {

            override fun toString(): String = "CONNECTED(service=$service)"
        }
    }

    /**
     * Seeded with Disconnected, so the value is never null and the !! in getState holds.
     */
    private val stateRelay: BehaviorRelay<ViewsState> = BehaviorRelay.createDefault(ViewsState.Disconnected)

    private val serviceConnection: ServiceConnection = object : ServiceConnection {

        override fun onServiceDisconnected(name: ComponentName?) {
            stateRelay.accept(ViewsState.Disconnected)
        }

        override fun onServiceConnected(name: ComponentName, binder: IBinder) {

            // Only the service's LocalBinder gives access to the instance. Any other binder is
            // logged, and the state stays as it was.
            if (binder is ManualViewTaskService.LocalBinder) {
                stateRelay.accept(ViewsState.Connected(binder.service))
            } else {
                Log.e("ViewsServiceRunner", "binder class is undefined! ${binder.javaClass.name}")
            }
        }
    }

    fun start(context: Context) {

        if (stateRelay.value is ViewsState.Connected) {
            return
        }

        val intent = Intent(context, ManualViewTaskService::class.java)
        context.startService(intent)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun getState(): ViewsState {
        return stateRelay.value!!
    }
}

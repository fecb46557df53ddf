package com.talvevan.gainer.service

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.os.Process
import com.talvevan.gainer.engine.GainingManagerImpl
import com.talvevan.gainer.managers.WakeLockManager
import com.talvevan.gainer.model.GSEnvironment
import com.talvevan.gainer.model.GSNamespace
import com.talvevan.gainer.model.GSStateUpdates
import com.talvevan.gainer.model.GSUserGainingParams
import com.talvevan.gainer.receivers.BatteryStateReceiver
import com.talvevan.gainer.repositories.BatteryStateRepository
import com.talvevan.gainer.repositories.StateRepository
import io.reactivex.disposables.Disposable
import unnamed.AppModule
import unnamed.CookieStore
import unnamed.EventBus
import unnamed.GainingComponentImpl
import unnamed.NamespacedCookieStore
import unnamed.Session

/**
 * The gaining service (process com.talvevan.gs): runs the workers of the accounts whose gaining
 * is on, keeps the accounts' cookies, and reports state and points to the bound app through
 * IGainingService callbacks. The battery receiver it registers feeds its battery repository.
 */
class GainingService : Service() {

    companion object {
        /** Engine version reported by count() */
        const val ENGINE_VERSION = 1

        @Volatile
        private var instance: GainingService? = null

        @JvmStatic
        fun instance(): GainingService? = instance
    }

    lateinit var repository: BatteryStateRepository
    lateinit var batteryStateReceiver: BatteryStateReceiver
    lateinit var wakeLockManager: WakeLockManager
    lateinit var session: Session
    lateinit var gainingManager: GainingManagerImpl
    lateinit var cookieStore: CookieStore
    lateinit var stateRepository: StateRepository
    lateinit var eventBus: EventBus

    private lateinit var module: AppModule
    private var stateSubscription: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        module = AppModule(this)
        GainingComponentImpl.builder().setModule(module).build().injectService(this)
        instance = this
        registerReceiver(batteryStateReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            addAction(Intent.ACTION_BATTERY_CHANGED)
        })
        // Every state change goes to the bound clients; the CPU is kept awake while any gaining runs.
        stateSubscription = stateRepository.observeStateUpdates().subscribe { updates ->
            wakeLockManager.setActive(updates.new.isAnyCharging())
            module.callbackService().onStateUpdates(updates)
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        stateSubscription?.dispose()
        unregisterReceiver(batteryStateReceiver)
        wakeLockManager.setActive(false)
        module.callbackService().stopService()
        instance = null
        super.onDestroy()
    }

    private val binder = object : IGainingService.Stub() {
        override fun registerCallback(callback: ServiceCallback) = module.callbackService().register2(callback)

        override fun unregisterCallback(callback: ServiceCallback) = module.callbackService().unregister2(callback)

        override fun getEnvironment(): GSEnvironment = GSEnvironment(Process.myPid())

        override fun getStateUpdates(): GSStateUpdates = stateRepository.stateUpdates

        override fun getValue(key: String, defValue: String): String =
                NamespacedCookieStore(key, cookieStore).getString(defValue) ?: ""

        override fun removeKey(key: String) = cookieStore.deleteCookies(key)

        override fun clear() = gainingManager.stopAll()

        override fun getSettingsMap(namespace: String): Map<*, *> = cookieStore.getCookies(namespace)

        override fun setParams(params: GSUserGainingParams) = gainingManager.startGaining(params)

        override fun applyParams(params: GSUserGainingParams) = gainingManager.updateGaining(params)

        override fun setNamespace(namespace: GSNamespace) = gainingManager.stopGaining(namespace)

        override fun count(): Int = ENGINE_VERSION

        /** The cache reset: the service's engine is loaded anew; the accounts' cookies (their sessions) stay */
        override fun reset() = session.reset()

        override fun saveSetting(key: String, value: String, namespace: String) =
                NamespacedCookieStore(key, cookieStore).putString(value, namespace)
    }
}

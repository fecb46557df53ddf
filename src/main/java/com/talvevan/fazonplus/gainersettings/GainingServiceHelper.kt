package com.talvevan.fazonplus.gainersettings

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.Process
import android.os.RemoteException
import android.support.v4.content.ContextCompat
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.helpers.MessageDisplay
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.runSafely
import com.talvevan.gainer.model.GSNamespace
import com.talvevan.gainer.model.GSStateUpdates
import com.talvevan.gainer.model.GSUserGainingParams
import com.talvevan.gainer.model.GSUserPointsUpdates
import com.talvevan.gainer.model.current
import com.talvevan.gainer.model.isActive
import com.talvevan.gainer.model.newState
import com.talvevan.gainer.model.total
import com.talvevan.fazonplus.gainersettings.GainingService as GainingService2
import com.talvevan.gainer.service.GainingService
import com.talvevan.gainer.service.IGainingService
import com.talvevan.gainer.service.ServiceCallback.CallbackServiceBase
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class GainingServiceHelper(private val context: Context, private val userPointsStorageFactory : UserPointsRepository2,
                           private val toastHelper: MessageDisplay, private val analitica: AnalyticsTracker) : GainingService2 {

    /**
     * Written by the connection callbacks on the main thread and read from whichever thread runs
     * executeWithCallback.
     */
    @Volatile
    private var service: GainingSettings? = null
    /**
     * Single thread, so Rx operations subscribed on this scheduler run one at a time, in
     * subscription order, off the main thread.
     */
    private val schedulerExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val scheduler: Scheduler = Schedulers.from(schedulerExecutor)
    private val serviceMonitor = Object()
    private val lock = ReentrantLock()

    val isConnected: Boolean
        get() = service != null

    /**
     * Seeded with EMPTY, so the value!! reads below never see null.
     */
    private val stateRelay: BehaviorRelay<GSStateUpdates> = BehaviorRelay.createDefault(GSStateUpdates.EMPTY)

    override fun getState() = stateRelay.value!!.newState

    override fun observeStateUpdates(): Observable<GSStateUpdates> {
        return stateRelay.observeOn(AndroidSchedulers.mainThread())
    }

    private val callback = object: CallbackServiceBase(){
        override fun onUserPointsUpdates(pointsUpdates: GSUserPointsUpdates) {
            val upStorage: ValueStorage<UserPoints> = userPointsStorageFactory.getStorage(pointsUpdates.namespace) as ValueStorage<UserPoints>
            upStorage.setValue(UserPoints(pointsUpdates.value.current, pointsUpdates.value.total))
        }

        override fun onStateUpdates(stateUpdates: GSStateUpdates) {
            // Same lock as hasNamespace and the state push on connect, so those reads and writes
            // do not interleave.
            lock.withLock {
                stateRelay.accept(stateUpdates)
            }
        }

        override fun onValueChanged(namespace: String, key: String) {

        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            FileLogger.error("GainingServiceHelper", "Отконектились от GainerService!")
            // Cleared before notifying, so a waiting retry loop finds no service and calls
            // reset(), which rebinds because isConnected is now false.
            service = null
            synchronized(serviceMonitor) {
                serviceMonitor.notifyAll()
            }

            reset()
        }

        @SuppressLint("LongLogTag")
        override fun onServiceConnected(name: ComponentName, binder: IBinder)
        {
            if (RMLogManager.isStarted())
                FileLogger.debug("GainingServiceHelper", "Поиконектились к GainerService[from pid=${Process.myPid()}]!")
            val service: IGainingService? = IGainingService.Stub.asInterface(binder)
            try {
                if (service != null)
                {
                    // The callback is registered before the service is published, so updates are
                    // delivered from the first call made through it.
                    service.registerCallback(callback)
                    this@GainingServiceHelper.service = SynchronizedGainerService(service)
                    synchronized(serviceMonitor) {
                        serviceMonitor.notifyAll()
                    }

                    val environment = service.environment
                    if (environment.processPid != Process.myPid()) {
                        if (RMLogManager.isStarted())
                            FileLogger.info("GainingServiceHelper", "service in isolated process[${environment.processPid}]!")
                    } else {
                        if (RMLogManager.isStarted())
                            FileLogger.error("GainingServiceHelper", "service in some process!")
                    }

                    val updates = service.stateUpdates
                    // The current state is pulled once after connecting; a value equal to the
                    // relay's is not emitted again.
                    if (updates != stateRelay.value)
                        lock.withLock {
                            stateRelay.accept(updates)
                            return
                        }
                }
                else
                {
                    if (RMLogManager.isStarted())
                        FileLogger.error("GainingServiceHelper", "Приконектились к сервису, а он null!")
                }
            }
            catch (e2: RemoteException)
            {
                if (RMLogManager.isStarted())
                    FileLogger.error("GainingServiceHelper", "Беда с GS!")
            }
        }
    }

    interface Callback<in T>{
        fun onResult(result: T)
        fun onError(thr: Throwable)
        val isDisposed : Boolean
    }

    override fun getVersion() = executeBlocking { it.count() }

    override fun reset() {
        // No-op while bound; executeWithCallback calls this after every failed attempt, so it must
        // stay cheap when connected.
        if (!isConnected)
        {
            val intent = Intent(context, GainingService::class.java)
            intent.setPackage(IGainingService::class.java.getName())
            try {
                context.startService(intent)
                context.bindService(intent, this@GainingServiceHelper.serviceConnection, Context.BIND_IMPORTANT or Context.BIND_ABOVE_CLIENT or Context.BIND_AUTO_CREATE)
            }
            catch (e: IllegalStateException){
                if (Build.VERSION.SDK_INT > 25)
                    try {
                        ContextCompat.startForegroundService(context, intent)
                        context.bindService(intent, this@GainingServiceHelper.serviceConnection, Context.BIND_IMPORTANT or Context.BIND_ABOVE_CLIENT or Context.BIND_AUTO_CREATE)
                    }
                    catch (e: IllegalStateException){
                        analitica.logFatal(e)
                    }
                else
                    analitica.logFatal(e)
            }
        }
    }

    override fun loadGainingInfo(namespace: String, url: String, cookie: String)
            = Single.create<Unit>{ emitter -> runSafely(emitter) { executeSingle(emitter) { service -> service.saveSetting(namespace, url, cookie)} } }.subscribeOn(scheduler)!!

    override fun observeUser(namespace: String): Single<Unit> {
        return Single.create<Unit>{ emitter -> runSafely(emitter) { executeSingle(emitter) {service -> service.removeKey(namespace)} } }.subscribeOn(scheduler)!!
    }

    override fun sync() {
        executeBlocking { it.clear() }
    }

    /**
     * No subscribeOn, so the work and any waiting for the service happen on the subscribing
     * thread.
     */
    override fun flush() = Completable.create{ em -> executeCompletable(em) { it.clear() } }!!

    override fun clearCache() {
        executeBlocking { it.reset() }
    }

    override fun startGaining(params: GSUserGainingParams): Completable {
        return Completable.create{executeCompletable(it) {
            // Parameters are set only when gaining is not already active for the namespace; the
            // Completable completes either way.
            if (!hasNamespace(params.namespace))
            it.setParams(params)
        } }.subscribeOn(scheduler)!!
    }

    override fun resetUser(namespace: String): Completable{
        return setNamespace(GSNamespace(namespace))
    }

    fun setNamespace(namespace: GSNamespace): Completable{
        return Completable.create{executeCompletable(it) {
            // The namespace is set only when gaining is active for it; otherwise this completes
            // without calling the service.
            if (hasNamespace(namespace))
                it.setNamespace(namespace)
        } }.subscribeOn(scheduler)!!
    }

    override fun stopGaining(params: GSUserGainingParams): Completable{
        return Completable.create{executeCompletable(it) {
            it.applyParams(params)
        } }.subscribeOn(scheduler)!!
    }

    private fun hasNamespace(namespace: GSNamespace): Boolean {
        lock.withLock {
            return stateRelay.value!!.newState.getUserState(namespace).gainingState.isActive
        }
    }

    override fun saveState(namespace: String, url: String, cookie: String) {
        executeBlocking { it.saveSetting(namespace, url, cookie) }
    }

    override fun getValue(namespace: String, url: String) = executeBlocking { it.getValue(namespace, url) }

    override fun removeUser(namespace: String) {
        executeBlocking { it.removeKey(namespace) }
    }

    override fun getSettingsMap(namespace: String) = executeBlocking { it.getSettingsMap(namespace) }

    private fun<T> executeCompletable(emitter: CompletableEmitter, action: (service: GainingSettings)->T){
        executeWithCallback(object: Callback<T>{
            override fun onResult(t: T) {
                emitter.onComplete()
            }

            override fun onError(thr: Throwable) {
                emitter.onError(thr)
            }

            override val isDisposed: Boolean
                get() = emitter.isDisposed()
        }, action)
    }

    private fun<T> executeSingle(emitter: SingleEmitter<T>, action: (service: GainingSettings)->T){
        executeWithCallback(object: Callback<T>{
            override fun onResult(t: T) {
                emitter.onSuccess(t)
            }

            override fun onError(thr: Throwable) {
                emitter.onError(thr)
            }

            override val isDisposed: Boolean
                get() = emitter.isDisposed()
        }, action)
    }

    /**
     * Blocks the calling thread for up to about 5 seconds while the service is unavailable.
     */
    private fun<T> executeBlocking(action: (service: GainingSettings)->T):T{
        var result : T? = null
        executeWithCallback(object: Callback<T>{
            override fun onResult(t: T) {
                result = t
            }

            override fun onError(thr: Throwable) {
                throw thr
            }

            // Never disposed, so the loop always runs until success or timeout.
            override val isDisposed: Boolean
                get() = false

        }, action)
        // A null result is treated as failure, so actions passed here must return non-null; a
        // timeout surfaces instead as the RemoteException rethrown from onError.
        if (result == null)
            throw IllegalStateException("method result null!")
        return result!!
    }

    // Retries for up to 5 seconds, rebinding and waiting for the service between attempts
    @Synchronized private fun<T> executeWithCallback(cb: Callback<T>, action: (service: GainingSettings)->T){
        val startTime = System.currentTimeMillis()
        if (cb.isDisposed)
            return
        while (System.currentTimeMillis() - startTime < 5000L){
            if (cb.isDisposed)
                return
            val current = service
            if (current != null)
                try {
                    if (!cb.isDisposed) {
                        val result = action(current)
                        // Once disposed, a finished result is dropped and the emitter receives no
                        // signal.
                        if (cb.isDisposed)
                            return
                        cb.onResult(result)
                    }
                    else
                        return
                    return
                }
                catch (thr: Throwable){
                    if (cb.isDisposed)
                        return
                    if (RMLogManager.isStarted())
                        FileLogger.errorWithThrowable("GainingServiceHelper", "", thr)
                }

            // wait(500) releases only serviceMonitor, not the helper's own lock, so other callers
            // stay blocked meanwhile; a connect or disconnect notifies early, otherwise the loop
            // polls about twice a second.
            synchronized(this@GainingServiceHelper.serviceMonitor) {
                reset()
                serviceMonitor.wait(500)
            }
        }
        cb.onError(RemoteException("Не удалось подключиться к сервису!"))
    }

    companion object

}

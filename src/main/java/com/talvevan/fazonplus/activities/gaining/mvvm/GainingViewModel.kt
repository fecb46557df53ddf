package com.talvevan.fazonplus.activities.gaining.mvvm

import android.arch.lifecycle.ViewModel
import com.jakewharton.rxrelay2.PublishRelay
import com.talvevan.fazonplus.activities.gaining.layouts.GainingLayout
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.gainersettings.GainingService
import com.talvevan.fazonplus.managers.Preferences
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.AccountsBundleStorage
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.gainer.model.GSNamespace
import com.talvevan.gainer.model.GSSpeedMeta
import com.talvevan.gainer.model.GSUserGainingParams
import com.talvevan.gainer.model.GSUserPoints
import com.talvevan.gainer.model.GSUserState
import com.talvevan.gainer.model.GSWorkerParams
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Gaining of one account: its state comes from the gaining service, the points and the access
 * level from the account's storages. Toggling starts or stops the service's workers for the
 * namespace; the switches change the workers' params.
 */
class GainingViewModel(
        val namespace: String,
        val avatarURL: String,
        val shortLink: String,
        private val adsManager: AdsManager,
        private val schedulers: RxSourceProvider,
        private val preferences: Preferences,
        private val gainingService: GainingService,
        private val userPointsStorage: ValueStorage<UserPoints>,
        private val accountsBundleStorage: Single<AccountsBundleStorage>,
        private val userAccessLevelStorage: ValueStorage<UserAccessLevelProperties>
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /** Puts the switches back to the params in force when a change is refused */
    private val paramsReset = PublishRelay.create<Unit>()

    private val userState: Observable<GSUserState> = gainingService.observeStateUpdates()
            .map { it.getUserState(namespace) }

    val streams = Streams()

    inner class Streams {
        fun gaining(): Observable<Boolean> = userState.map { it.gainingState.started }.distinctUntilChanged()

        fun workerParams(): Observable<GSWorkerParams> = Observable.merge(
                userState.map { it.gainingState.userGainingParams.workerParams }.distinctUntilChanged(),
                paramsReset.map { currentParams().workerParams })

        fun gained(): Observable<GSUserPoints> = userState.map { it.gotten ?: GSUserPoints.ZERO }.distinctUntilChanged()

        fun speed(): Observable<GainingLayout.Speed> = userState.filter { it.speedMeta != null }
                .map { it.speedMeta!! }
                .distinctUntilChanged()
                .map {
                    when (it.speedMode) {
                        GSSpeedMeta.SpeedMode.NORMAL -> GainingLayout.Speed.NORMAL(it.displaySpeed)
                        GSSpeedMeta.SpeedMode.PREMIUM -> GainingLayout.Speed.PREMIUM(it.displaySpeed)
                        GSSpeedMeta.SpeedMode.SPLASH -> GainingLayout.Speed.SPLASH(it.displaySpeed)
                    }
                }

        fun points(): Observable<UserPoints> = userPointsStorage.observe(null)
                .filter { it.value != null }
                .map { it.value!! }
                .observeOn(schedulers.mainScheduler)

        fun hasPremium(): Observable<Boolean> = userAccessLevelStorage.observe(null)
                .filter { it.value != null }
                .map { !it.value!!.accessLevelState.expired }
                .observeOn(schedulers.mainScheduler)

        /** What one unfollow costs: the karma a follow brings at the account's access level */
        fun commission(): Observable<String> = userAccessLevelStorage.observe(null)
                .filter { it.value != null }
                .map { "${it.value!!.accessLevelProperties.followExchangeRate}" }
                .observeOn(schedulers.mainScheduler)

        fun shouldNotify(): Observable<Boolean> = Observable.just(preferences.getBoolean2(notifyKey, true))
    }

    private val notifyKey = "gaining_should_notify_$namespace"

    private fun currentParams(): GSUserGainingParams =
            gainingService.getState().getUserState(namespace).gainingState.userGainingParams
                    .copy(namespace = GSNamespace(namespace), shortLink = shortLink, avatarURL = avatarURL)

    private fun isGaining(): Boolean = gainingService.getState().getUserState(namespace).gainingState.started

    /** Starts gaining when it is stopped, stops it when it runs */
    fun toggle() {
        adsManager.release()
        val action: Completable = if (isGaining())
            gainingService.resetUser(namespace)
        else
            gainingService.startGaining(currentParams().copy(detailed = preferences.getBoolean2(notifyKey, true)))
        disposables.add(action.observeOn(schedulers.mainScheduler).subscribe({}, {}))
    }

    /**
     * Following asks for the unfollow warning first; until it is confirmed, the switch stays off.
     */
    fun setShouldFollow(shouldFollow: Boolean) {
        if (shouldFollow && !preferences.getBoolean2("unfollow_confirmed", false)) {
            ComponentsManagerImpl.getAppComponent().getUnfollowDialog().show()
            paramsReset.accept(Unit)
            return
        }
        val params = currentParams()
        updateParams(params.copy(workerParams = params.workerParams.copy(shouldFollow = shouldFollow)))
    }

    fun setShouldComment(shouldComment: Boolean) {
        val params = currentParams()
        updateParams(params.copy(workerParams = params.workerParams.copy(shouldComment = shouldComment)))
    }

    fun setShouldNotify(shouldNotify: Boolean) {
        preferences.putBoolean(notifyKey, shouldNotify)
        updateParams(currentParams().copy(detailed = shouldNotify))
    }

    /** The service's stopGaining(params) hands new params to the running workers */
    private fun updateParams(params: GSUserGainingParams) {
        disposables.add(gainingService.stopGaining(params).observeOn(schedulers.mainScheduler).subscribe({}, { paramsReset.accept(Unit) }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}

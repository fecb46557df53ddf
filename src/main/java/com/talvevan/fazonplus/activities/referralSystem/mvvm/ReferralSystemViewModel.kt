/*
 * The view model of the referral screens keeps one BehaviorRelay for each piece of UI state: the
 * screen, the refresh flag, the referral code, the income percent, the inviter stats, the meta and
 * the crystal count. It exposes each of these as an Observable. The init block seeds the relays
 * from the repositories' current values, then subscribes to their change streams so later updates
 * land in the same relays. All subscriptions go into one CompositeDisposable, which is disposed in
 * onCleared.
 */
package com.talvevan.fazonplus.activities.referralSystem.mvvm

import android.arch.lifecycle.ViewModel
import android.os.Bundle

import com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem.ReferralSystemMeta
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.interactors.RewardSource
import com.talvevan.fazonplus.model.InviterStats
import com.talvevan.fazonplus.repositories.IdentifierSource
import com.talvevan.fazonplus.repositories.InviterStatsRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.combineLatestToPairs

import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import unnamed.StateRestorable

import utils.KOptional

/**
 * userAccessLevelPropertiesRepository has no val, so it is read only while init runs and is not
 * kept afterwards.
 */
class ReferralSystemViewModel(
        private val inviterStatsRepository: InviterStatsRepository,
        private val schedulers: RxSourceProvider,
        private val adsManager: AdsManager,
        private val consumeRewardsForReferralsInteractor: RewardSource,
        private val userMessagesManager: ExtendedUserMessagesBus,
        private val referralCodeRepository: IdentifierSource,
        private val userPointsRepository: UserPointsRepository,
        userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository
) : ViewModel(), StateRestorable {

    enum class Screen {
        REFERRAL_CODE, REFERRAL_SYSTEM, FINISH
    }

    private val disposables = CompositeDisposable()
    /**
     * A BehaviorRelay replays its latest value to each new subscriber, so a screen that subscribes
     * late still gets the current state at once.
     */
    private val screenRelay = BehaviorRelay.create<Screen>()
    private val refreshRelay = BehaviorRelay.create<Boolean>()
    private val referralCodeRelay = BehaviorRelay.create<String>()
    private val incomePercentRelay = BehaviorRelay.create<Int>()
    private val inviterStatsRelay = BehaviorRelay.create<InviterStats>()
    private val metaRelay = BehaviorRelay.create<ReferralSystemMeta>()
    private val crystalsCountRelay = BehaviorRelay.create<Int>()

    init {
        // Seeding from the current points before subscribing means getCrystalsCount has a value
        // even before the points stream emits.
        crystalsCountRelay.accept(userPointsRepository.requireValue().crystals)
        disposables.add(userPointsRepository.observe()
                .subscribeOn(schedulers.mainScheduler)
                .subscribe { it.map { crystalsCountRelay.accept(crystals) } }
        )
        val inviterStats = inviterStatsRepository.currentValue()
        // Missing stats (null) and stats without referrals both lead to the referral code screen.
        if (inviterStats != null && inviterStats.hasReferrals) {
            screenRelay.accept(Screen.REFERRAL_SYSTEM)
        } else {
            screenRelay.accept(Screen.REFERRAL_CODE)
        }
        referralCodeRelay.accept(referralCodeRepository.getIdentifier())

        val stats: KOptional<InviterStats> = inviterStatsRepository.optionalValue()
        // This runs after the screen choice above, so its result replaces that choice.
        apply(stats)
        disposables.add(inviterStatsRepository.observe()
                .observeOn(schedulers.mainScheduler)
                .subscribe { apply(it) }
        )

        // The percent is read only once here; later access-level changes reach the UI only through
        // the meta built further down.
        incomePercentRelay.accept(userAccessLevelPropertiesRepository.requireValue().accessLevelProperties.referralSystemIncomePercent)

        disposables.add(consumeRewardsForReferralsInteractor.observeRewards()
                .subscribe {
                    // Each reward the interactor emits shows a progress message under the
                    // "referral_system" key, with the crystals and karma gotten.
                    userMessagesManager.showProgress(
                            "referral_system", it.gottenCrystals, it.gottenKarma)
                }
        )

        val disp = userAccessLevelPropertiesRepository.observeChanges()
        val other = inviterStatsRepository.observeChanges()
        disposables.add(disp.combineLatestToPairs(other)
                .subscribe {
                    val accessLevel = it.first.value
                    val stats = it.second.value
                    // The pair is dropped until both the access level and the stats are non-null,
                    // so meta is first published only once both are known.
                    if (accessLevel == null || stats == null) {
                        return@subscribe
                    }

                    // The meta joins the two day periods from the stats with the income percent of
                    // the current access level.
                    metaRelay.accept(
                            ReferralSystemMeta(
                                    stats.meta.statisticsDaysPeriod,
                                    stats.meta.activeReferralDaysPeriod,
                                    accessLevel.accessLevelProperties.referralSystemIncomePercent))
                }
        )
        // The server's stats are loaded once the model is made; the cached ones show meanwhile.
        refresh()
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
    }

    override fun saveState(bundle: Bundle) {
        super.saveState(bundle)
    }

    fun observeScreen(): Observable<Screen> = screenRelay.hide()
    /**
     * The error is thrown only if no screen was ever accepted, and init always accepts one before
     * it returns.
     */
    fun getScreen(): Screen = screenRelay.value ?: error("Screen is not initiated!")

    fun observeRefresh(): Observable<Boolean> = refreshRelay.hide()

    fun observeReferralCode(): Observable<String> = referralCodeRelay.hide()

    fun observeIncomePercent(): Observable<Int> = incomePercentRelay.hide()

    fun observeInviterStats(): Observable<InviterStats> = inviterStatsRelay.hide()

    fun observeMeta(): Observable<ReferralSystemMeta> = metaRelay.hide()

    fun getCrystalsCount(): Observable<Int> = crystalsCountRelay

    /*
     * The screens read the streams and actions under these names.
     */
    val screen: Observable<Screen> get() = observeScreen()
    /**
     * These getters call the matching methods on every read, so each read of currentScreen gives
     * the latest value.
     */
    val currentScreen: Screen get() = getScreen()
    val refresh: Observable<Boolean> get() = observeRefresh()
    val referralCode: Observable<String> get() = observeReferralCode()
    val incomePercent: Observable<Int> get() = observeIncomePercent()
    val inviterStats: Observable<InviterStats> get() = observeInviterStats()
    val meta: Observable<ReferralSystemMeta> get() = observeMeta()

    fun requestRefresh() = refresh()

    /**
     * Takes the referrals' reward (the reward section's button).
     */
    fun consumeReward() = showAd()

    // Without stats the referral code screen is shown; with stats the screen depends on having referrals.
    private fun apply(optional: KOptional<InviterStats>) {
        // Empty stats force the referral code screen.
        optional.ifEmpty {
            screenRelay.accept(Screen.REFERRAL_CODE)
        }
        optional.let {
            inviterStatsRelay.accept(it)
            if (it.hasReferrals) {
                screenRelay.accept(Screen.REFERRAL_SYSTEM)
            } else {
                screenRelay.accept(Screen.REFERRAL_CODE)
            }
        }
    }

    fun refresh() {
        // Each call adds its own subscription. doOnSubscribe raises the refresh flag, and
        // doFinally lowers it on success, on error or on disposal. Because of observeOn, both run
        // on the main scheduler.
        disposables.add(inviterStatsRepository
                .refresh()
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { _ -> refreshRelay.accept(true) }
                .doFinally { -> refreshRelay.accept(false) }
                .subscribe()
        )
    }

    fun dispose() {
        // This releases only the ads manager; the stream subscriptions stay alive until onCleared.
        adsManager.release()
    }

    fun showAd() {
        // Each emission of consumeRewards releases the ads manager. The progress message for the
        // reward comes from the observeRewards subscription made in init.
        disposables.add(consumeRewardsForReferralsInteractor.consumeRewards()
                .subscribe {
                    adsManager.release()
                }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends every repository and interactor subscription, so the relays get no
        // further values.
        disposables.dispose()
    }
}

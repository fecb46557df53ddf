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

import com.jakewharton.rxrelay2.b

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import unnamed.StateRestorable

import utils.KOptional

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

    /**
     * This class only ever emits REFERRAL_CODE or REFERRAL_SYSTEM, never FINISH.
     */
    enum class Screen {
        REFERRAL_CODE, REFERRAL_SYSTEM, FINISH
    }

    private val disposables = CompositeDisposable()
    private val screenRelay = b.a<Screen>()
    private val refreshRelay = b.a<Boolean>()
    private val referralCodeRelay = b.a<String>()
    private val incomePercentRelay = b.a<Int>()
    private val inviterStatsRelay = b.a<InviterStats>()
    private val metaRelay = b.a<ReferralSystemMeta>()
    private val crystalsCountRelay = b.a<Int>()

    init {
        crystalsCountRelay.b(userPointsRepository.requireValue().crystals)
        disposables.a(userPointsRepository.observe()
                .b(schedulers.getMainScheduler())
                .d { it.map { crystalsCountRelay.b(it.crystals) } }
        )
        // The screen is chosen from the cached stats before anything subscribes, so getScreen has
        // a value right after construction. Missing stats count as having no referrals.
        val inviterStats = inviterStatsRepository.currentValue()
        if (inviterStats != null && inviterStats.hasReferrals) {
            screenRelay.b(Screen.REFERRAL_SYSTEM)
        } else {
            screenRelay.b(Screen.REFERRAL_CODE)
        }
        referralCodeRelay.b(referralCodeRepository.getIdentifier())

        val stats: KOptional<InviterStats> = inviterStatsRepository.optionalValue()
        apply(stats)
        disposables.a(inviterStatsRepository.observe()
                .a(schedulers.getMainScheduler())
                .d { apply(it) }
        )

        // The income percent is read once here. Later access level changes reach observers only
        // through meta, not through this relay.
        incomePercentRelay.b(userAccessLevelPropertiesRepository.requireValue().accessLevelProperties.referralSystemIncomePercent)

        disposables.a(consumeRewardsForReferralsInteractor.observeRewards()
                .d {
                    userMessagesManager.showProgress(
                            "referral_system", it.gottenCrystals, it.gottenKarma)
                }
        )

        val disp = userAccessLevelPropertiesRepository.observeChanges()
        val other = inviterStatsRepository.observeChanges()
        disposables.a(disp.combineLatestToPairs(other)
                .d {
                    val accessLevel = it.first.value
                    val stats = it.second.value
                    // Meta is only emitted once both the access level and the stats are present.
                    // Until then observers of meta receive nothing.
                    if (accessLevel == null || stats == null) {
                        return@d
                    }

                    metaRelay.b(
                            ReferralSystemMeta(
                                    stats.meta.statisticsDaysPeriod,
                                    stats.meta.activeReferralDaysPeriod,
                                    accessLevel.accessLevelProperties.referralSystemIncomePercent))
                }
        )
    }

    /**
     * The super call is the only state kept; this class saves no fields of its own.
     */
    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
    }

    override fun saveState(bundle: Bundle) {
        super.saveState(bundle)
    }

    fun observeScreen(): Observable<Screen> = screenRelay.f()
    fun getScreen(): Screen = screenRelay.b() ?: error("Screen is not initiated!")

    fun observeRefresh(): Observable<Boolean> = refreshRelay.f()

    fun observeReferralCode(): Observable<String> = referralCodeRelay.f()

    fun observeIncomePercent(): Observable<Int> = incomePercentRelay.f()

    fun observeInviterStats(): Observable<InviterStats> = inviterStatsRelay.f()

    fun observeMeta(): Observable<ReferralSystemMeta> = metaRelay.f()

    fun getCrystalsCount(): Observable<Int> = crystalsCountRelay

    // Without stats the referral code screen is shown; with stats the screen depends on having referrals.
    private fun apply(optional: KOptional<InviterStats>) {
        // An empty value resets the screen to REFERRAL_CODE but leaves the last emitted stats in
        // place.
        optional.ifEmpty {
            screenRelay.b(Screen.REFERRAL_CODE)
        }
        optional.map {
            inviterStatsRelay.b(it)
            if (it.hasReferrals) {
                screenRelay.b(Screen.REFERRAL_SYSTEM)
            } else {
                screenRelay.b(Screen.REFERRAL_CODE)
            }
        }
    }

    fun refresh() {
        // The subscription is added to disposables, so a refresh still running when onCleared is
        // called ends with the other subscriptions.
        disposables.a(inviterStatsRepository
                .refresh()
                .a(schedulers.getMainScheduler())
                .a { _ -> refreshRelay.b(true) }
                .a { -> refreshRelay.b(false) }
                .c()
        )
    }

    fun dispose() {
        adsManager.release()
    }

    fun showAd() {
        disposables.a(consumeRewardsForReferralsInteractor.consumeRewards()
                .d {
                    // The ad is released on every reward emission, not only the first.
                    adsManager.release()
                }
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.an_()
    }
}

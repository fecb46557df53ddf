/*
 * Feeds the deceivers view from four streams subscribed on the first view attach: the deceiver
 * count, the deceiver list, the report-status holder and the cleanup flag. Each emitted report
 * holder becomes a per-id result provider plus a karma reward sum, and a null emission resets
 * both. The cleanup flag switches the view between cleanupFirst and cleanupSecond. User actions
 * report a suspect, run a cleanup or open a suspect's profile dialog.
 */
package com.talvevan.fazonplus.fragments.suspects

import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.dialogs.instagram.InstagramUserDialogNavigator
import com.talvevan.fazonplus.interactors.CleaningInteractor
import com.talvevan.fazonplus.interactors.SuspectsStateHolder
import com.talvevan.fazonplus.interactors.suspects.SuspectCountSource
import com.talvevan.fazonplus.interactors.suspects.SuspectsLiveDataSource
import com.talvevan.fazonplus.model.suspects.SuspectEntity
import com.talvevan.fazonplus.mvp.MvpRxPresenter

class MvpDeceiversPresenter(
        private val deceiversInteractor: SuspectsLiveDataSource,
        private val reportDeceiversInteractor: SuspectsStateHolder,
        private val cleanupPunishedDeceiversInteractor: CleaningInteractor,
        private val extractDeceiversCountInteractor: SuspectCountSource,
        private val adsManager: AdsManager,
        private val instagramUserDialogHelper: InstagramUserDialogNavigator
) : MvpRxPresenter<MvpDeceiversView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Inside apply, observeSuspects is called on deceiversInteractor.
        deceiversInteractor.apply {
            observe(extractDeceiversCountInteractor.count) { viewState.setDeceiversCount(it) }
            observe(observeSuspects()) { viewState.setDeceivers(it) }
        }

        observe(reportDeceiversInteractor.observeLiveData()) {
            if (it != null) {
                // Maps each suspect id to its current report status
                viewState.setDeceiversStateProvider { suspectId ->
                    val punishmentStatus = it.getStatus(suspectId)
                    // PUNISHED maps to a result carrying its karmaPenalty, PendingStatus maps to
                    // Cleared, and any other status maps to Idle.
                    when (punishmentStatus) {
                        is SuspectsStateHolder.PunishmentStatus.PUNISHED -> {
                            SuspectCheckResult.PUNISHED(punishmentStatus.karmaPenalty)
                        }
                        is SuspectsStateHolder.PunishmentStatus.PendingStatus -> {
                            SuspectCheckResult.Cleared
                        }
                        else -> {
                            SuspectCheckResult.Idle
                        }
                    }
                }

                viewState.setKarmaRewardSum(it.karmaRewardSum)
            } else {
                // With no holder, the sum drops to 0 and every suspect id reports Idle.
                viewState.setKarmaRewardSum(0)
                viewState.setDeceiversStateProvider {
                    SuspectCheckResult.Idle
                }
            }
        }

        observe(cleanupPunishedDeceiversInteractor.observeData()) {
            if (it.isCleaning)
                viewState.cleanupFirst()
            else
                viewState.cleanupSecond()
        }
    }

    fun reportDeceiver(suspect: SuspectEntity) {
        // Releases the ads manager before the suspect is queued for reporting.
        adsManager.release()
        reportDeceiversInteractor.add(suspect)
    }

    /** getLazyRegistry read as a property, as the suspects screen starts the cleanup. */
    val lazyRegistry: Unit @JvmName("cleanupNow") get() = getLazyRegistry()

    /**
     * Runs the cleanup before clearing the report holder; reading lazyRegistry, exposed to Java as
     * cleanupNow, does the same.
     */
    fun getLazyRegistry() {
        cleanupPunishedDeceiversInteractor.cleanup()
        reportDeceiversInteractor.clear()
    }

    fun openInstagramProfile(suspect: SuspectEntity) {
        // Hands the suspect's profileShortLink to the dialog navigator.
        instagramUserDialogHelper.showInstagramUserDialog(suspect.profileShortLink)
    }

}

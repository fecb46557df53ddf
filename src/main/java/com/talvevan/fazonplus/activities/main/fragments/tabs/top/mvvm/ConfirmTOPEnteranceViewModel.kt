/*
 * View model for a screen that confirms entering TOP. It joins the selected target user and
 * language into one UserLanguageSelection for observeData. A failure in that stream reports an
 * error and signals finish. enterTop runs the entry: it publishes a shown Progress when subscribed
 * and a finish signal on success. If a client property flag is set it also releases the ads
 * manager. All outputs are BehaviorRelays, so a view that subscribes late still gets the latest
 * value. The finish flag goes through saveState and restoreState, and onCleared disposes every
 * subscription.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm

import android.arch.lifecycle.ViewModel
import android.os.Bundle

import com.torbelia.scout.Scout
import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.interactors.top.EnterTOPInteractor
import com.talvevan.fazonplus.interactors.top.LanguageInteractor
import com.talvevan.fazonplus.interactors.top.TargetUserInteractor
import com.talvevan.fazonplus.model.top.TOPLanguage
import com.talvevan.fazonplus.model.top.TOPTargetUser
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus
import com.talvevan.fazonplus.utils.rx.pairCombiner

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import unnamed.StateRestorable

class ConfirmTOPEnteranceViewModel(
        private val enterTOPInteractor: EnterTOPInteractor,
        private val userMessagesManager: ExtendedUserMessagesBus,
        private val adsManager: AdsManager,
        private val clientAppPropertiesRepository: ClientAppPropertiesRepository,
        getSelectedTOPTargetUserInteractor: TargetUserInteractor,
        getSelectedTOPUserLanguageInteractor: LanguageInteractor
) : ViewModel(), StateRestorable {

    private val disposables = CompositeDisposable()

    /**
     * Has no initial value, so its value stays null until the first finish signal. saveState
     * relies on this.
     */
    private val finishRelay = BehaviorRelay.create<Unit>()
    private val progressRelay = BehaviorRelay.create<Progress>()
    private val dataRelay = BehaviorRelay.create<UserLanguageSelection>()


    /**
     * combineLatest emits only after both the user and the language have emitted once, then again
     * each time either changes.
     */
    init {
        disposables.add(Flowable
                .combineLatest(
                        getSelectedTOPTargetUserInteractor.targetUser,
                        getSelectedTOPUserLanguageInteractor.language,
                        pairCombiner()
                )
                .map { UserLanguageSelection(it.first, it.second) }
                .subscribe(dataRelay::accept, {
                    userMessagesManager.reportError(TOP_MESSAGES_GROUP_KEY, it)
                    // An error in the selection stream also closes the screen, since there is no
                    // data left to confirm.
                    finishRelay.accept(Unit)
                }))
    }

    fun observeFinish(): Observable<Unit> {
        return finishRelay
    }

    fun observeProgress(): Observable<Progress> {
        return progressRelay
    }

    fun observeData(): Observable<UserLanguageSelection> {
        return dataRelay
    }

    /**
     * Each call adds a new subscription to disposables. Repeated calls therefore run the entry
     * call again.
     */
    fun enterTop(duration: Long) {
        disposables.add(enterTOPInteractor.enterTop(duration)
                .doOnSubscribe {
                    // Sent before the entry call starts, with a duration of 400 ms and the current
                    // time as its start.
                    progressRelay.accept(Progress.ProgressShown(400L, System.currentTimeMillis()))
                }
                .doOnComplete {
                    clientAppPropertiesRepository.optionalValue.let {
                        if (it.ads_top_after_enter_action_enabled) {
                            // Releases the ads manager only when the client property flag is on.
                            adsManager.release()
                        }
                    }

                    // doOnComplete runs before the subscriber's success callback, so finish
                    // observers hear of success before the message group is dismissed.
                    finishRelay.accept(Unit)
                }
                // A failed entry hides the progress again, so the price can be confirmed anew.
                .doOnError { progressRelay.accept(Progress.ProgressHidden()) }
                .subscribe({
                    // Clears any earlier error shown in the "top" message group once entry
                    // succeeds.
                    userMessagesManager.dismiss(TOP_MESSAGES_GROUP_KEY)
                }, {
                    Scout.error(
                            "ConfirmTOPEnteranceViewModel",
                            "Не удалось стать в ТОП",
                            it
                    )
                    // The same group key as the selection-stream errors, so the success dismissal
                    // above also clears those.
                    userMessagesManager.reportError(TOP_MESSAGES_GROUP_KEY, it)
                }))
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)

        // Pushing finish again lets the re-created view, once it subscribes, close itself just as
        // before.
        if (bundle.containsKey(KEY_FINISH) && bundle.getBoolean(KEY_FINISH, false)) {
            finishRelay.accept(Unit)
        }
    }

    override fun saveState(bundle: Bundle) {
        super.saveState(bundle)

        // Compares with Unit, so the flag is true only after a finish signal has been sent. A
        // relay with no value yet yields false.
        bundle.putBoolean(KEY_FINISH, finishRelay.value == Unit)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the combined selection stream and any entry call still running.
        disposables.dispose()
    }

    companion object {
        private const val KEY_FINISH = "finish"
        private const val TOP_MESSAGES_GROUP_KEY = "top"
    }

    data class UserLanguageSelection(

            val user: TOPTargetUser,
            val language: TOPLanguage
    ) {
        override fun toString(): String {
            return "Data(user=$user, language=$language)"
        }
    }

    sealed class Progress {
        /**
         * The defaults let a plain ProgressHidden() carry zero duration and start time.
         */
        data class ProgressHidden(
                val duration: Long = 0,
                val initialTime: Long = 0
        ) : Progress() {
            override fun toString(): String {
                return "NO(duration=$duration, initialTime=$initialTime)"
            }
        }

        data class ProgressShown(
                val duration: Long,
                val initialTime: Long
        ) : Progress() {
            override fun toString(): String {
                return "YES(duration=$duration, initialTime=$initialTime)"
            }
        }
    }
}

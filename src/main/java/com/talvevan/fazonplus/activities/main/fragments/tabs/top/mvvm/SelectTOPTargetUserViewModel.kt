/*
 * Backs a screen that lists target users: at construction it subscribes to the interactor's stream
 * and caches each emitted list for the UI. Picking a user sends a follow request by instagramID,
 * and finish fires when that request ends or when loading fails. All subscriptions share one
 * CompositeDisposable that is cleared in onCleared.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm

import android.arch.lifecycle.ViewModel
import com.torbelia.scout.Scout
import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.interactors.faveUsers.FaveUserAction
import com.talvevan.fazonplus.interactors.top.AvailableTargetUsersInteractor
import com.talvevan.fazonplus.interactors.top.FollowUserInteractor
import com.talvevan.fazonplus.model.top.AvailableTOPTargetUsers
import com.talvevan.fazonplus.model.top.TOPTargetUser
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.emptyAction
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class SelectTOPTargetUserViewModel(

        getAvailableTOPTargetUsersInteractor: AvailableTargetUsersInteractor,
        private val selectTOPTargetUserInteractor: FollowUserInteractor,
        private val userMessagesBus: UserMessagesBus,
        private val deleteFaveUserInteractor: FaveUserAction

) : ViewModel() {

    companion object {
        private const val TAG = "SelectTOPTargetUserViewModel"
        private const val EVENT_ID = "top"
    }

    private val compositeDisposable = CompositeDisposable()
    /**
     * BehaviorRelay replays its latest value, so a screen that subscribes after the finish signal
     * still receives it at once.
     */
    private val finishRelay = BehaviorRelay.create<Unit>()
    /**
     * Holds the newest list for late subscribers; nothing is emitted until the first load
     * succeeds.
     */
    private val dataRelay = BehaviorRelay.create<AvailableTOPTargetUsers>()

    init {

        // The load starts in init, so it runs once per ViewModel, not once per subscriber; an
        // error is logged, reported to the user under the "top" event id, and then finishes the
        // screen.
        compositeDisposable.add(getAvailableTOPTargetUsersInteractor
                .availableTargetUsers
                .subscribe(dataRelay::accept, { error ->

                    Scout.error(
                            TAG,
                            "Get available target users!",
                            error
                    )
                    userMessagesBus.reportError(
                            EVENT_ID,
                            error
                    )
                    finishRelay.accept(Unit)
                }))
    }

    // The sheet's names for the two streams and the two actions.
    val finish: Observable<Unit> get() = finish()

    val data: Observable<AvailableTOPTargetUsers> get() = targetUsers()

    fun select(user: TOPTargetUser) = selectUser(user)

    fun delete(user: TOPTargetUser) = deleteFaveUser(user)

    fun finish(): Observable<Unit> {
        return finishRelay
    }

    fun targetUsers(): Observable<AvailableTOPTargetUsers> {
        return dataRelay
    }

    fun selectUser(user: TOPTargetUser) {

        // Finish fires on success and on error alike, so the screen closes either way.
        compositeDisposable.add(selectTOPTargetUserInteractor
                .follow(user.instagramID)
                .subscribe({ finishRelay.accept(Unit) }, { error ->

                    Scout.error(
                            TAG,
                            "Select target TOP user!",
                            error
                    )
                    userMessagesBus.reportError(
                            EVENT_ID,
                            error
                    )
                    finishRelay.accept(Unit)
                }))
    }

    fun deleteFaveUser(user: TOPTargetUser) {

        // Errors here are only logged: nothing goes to the user message bus and finish is not
        // emitted, so the screen stays open.
        compositeDisposable.add(deleteFaveUserInteractor
                .addFave(user.instagramID)
                .subscribe(

                        emptyAction,
                        { error ->

                            Scout.error(
                                    TAG,
                                    "Delete fave user!",
                                    error
                            )
                        }
                ))
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every pending request, so no relay is fed after the ViewModel is gone.
        compositeDisposable.clear()
    }
}

/*
 * Sends the entered inviter id to SpecifyInviterInteractor and routes the user according to the
 * reply. applyInviterCode shows the view's progress state while the request runs and hides it when
 * the request ends. A successful reply opens the rewards screen with the inviter's profile and the
 * crystals and karma gained. A failed reply is treated like skipping or going back: the activity
 * router rewinds to the main screen.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter

import android.os.Bundle
import com.talvevan.fazonplus.activities.authentication.fragments.AuthenticationScreens
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.interactors.SpecifyInviterInteractor
import com.talvevan.fazonplus.interactors.SpecifyInviterRequest
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.utils.rx.emptyErrorConsumer

class MvpSpecifyInviterPresenter(
        private val activityRouter: ActivityRouter,
        private val localRouter: AppNavigator,
        private val interactor: SpecifyInviterInteractor) : MvpRxPresenter<MvpSpecifyInviterView>() {
    fun applyInviterCode(inviterId: Long) {
        // doOnSubscribe shows progress before the request starts, and doFinally hides it after
        // success, error or disposal, so each show is matched by a hide. Errors go to
        // emptyErrorConsumer, and the disposable is handed to addDisposable.
        val disposable =
                interactor.execute(SpecifyInviterRequest(inviterId))
                        .doOnSubscribe{viewState.showSpecifyInviter()}
                        .doFinally{viewState.hideSpecifyInviter()}
                        .subscribe({result ->
                    val success = result.success
                    val inviter = result.inviter
                    val crystals = result.gottenCrystals
                    val karma = result.gottenKarma
                    if (success) {
                        // The inviter's short link, avatar URL and name, plus the crystal and
                        // karma counts, are packed into a Bundle as the rewards screen's
                        // arguments.
                        localRouter.navigateTo(AuthenticationScreens.rewardsForSpecifyingInviterFragmentName,
                                Bundle().also {
                                    AuthenticationScreens.RewardsForSpecifyingInviterScreen.createArguments(
                                            it, AuthenticationScreens.RewardsForSpecifyingInviterScreen.InviterInfo(
                                            inviter.shortLink, inviter.avatarURL, inviter.name,
                                            crystals, karma))
                                })
                    } else {
                        skipInviter()
                    }
                }, emptyErrorConsumer)
        addDisposable(disposable)
    }

    /**
     * Has the same effect as skipInviter; the fragment calls it when back is pressed.
     */
    fun getLazyRegistry() {
        activityRouter.rewindToMainScreen()
    }

    fun skipInviter() {
        activityRouter.rewindToMainScreen()
    }
}

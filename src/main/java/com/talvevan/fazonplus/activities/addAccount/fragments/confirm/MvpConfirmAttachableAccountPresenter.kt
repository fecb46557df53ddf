/*
 * Drives the confirm step. getLazyRegistry subscribes to the AttachFeedback completion stream and
 * reports progress to the view. On success it pops router back to the web-view step; on error it
 * usually pops back to the server step. decline dismisses the feedback and resets localRouter to
 * its root. Two navigators are injected: router handles the outcome of the operation and
 * localRouter handles declining.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.confirm

import com.talvevan.fazonplus.activities.addAccount.fragments.AttachAccountScreens
import com.talvevan.fazonplus.interactors.authorization.attach.AttachFeedback
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException

class MvpConfirmAttachableAccountPresenter(
    private val confirmAttachableAccountInteractor: AttachFeedback,
    private val router: AppNavigator,
    private val localRouter: AppNavigator
) : MvpRxPresenter<MvpConfirmAttachableAccountView>() {

    /**
     * showOperationFinished runs on both success and error, so progress is unregistered
     * once the operation terminates.
     */
    fun getLazyRegistry() {
        confirmAttachableAccountInteractor
            .observeCompletion()
            .doOnSubscribe {
                viewState.showOperationStarted()
            }
            .doOnSuccess {
                viewState.showOperationFinished()
            }
            .doOnError {
                viewState.showOperationFinished()
            }
            .subscribe({
                router.popBackTo(AttachAccountScreens.webViewStep)
            } , { error ->
                when (error) {
                    is OtherJsMethodResultException ->
                        if (!error.hasUserMessage()) {
                            router.popBackTo(AttachAccountScreens.serverStep)
                        }
                    else -> router.popBackTo(AttachAccountScreens.serverStep)
                }
            })
            .run {
                // Registers the subscription with the presenter's disposables, so it is tied to
                // the presenter's lifetime.
                addDisposable(this)
            }
    }

    fun decline() {
        // The interactor is dismissed before navigation, so it is told first and then the local
        // stack pops to its root.
        confirmAttachableAccountInteractor.dismiss()
        localRouter.popToRoot()
    }

    companion object

}

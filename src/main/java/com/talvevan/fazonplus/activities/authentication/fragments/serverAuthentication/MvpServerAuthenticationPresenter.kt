/*
 * Drives the server authentication screen. When the first view attaches, it starts authentication
 * through AuthenticationInteractor and subscribes to the two streams that call returns. The
 * account stream decides where to go next: the inviter screen or the main screen on success, and
 * the sick screen or web view authentication on failure. The operation stream turns each
 * interactor progress state into the view's own enum and pushes it to viewState. The nested
 * ReopenSelfCommandAction is packed into the sick screen's arguments and, when executed, opens
 * server authentication again with the sick warning off.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.activities.authentication.fragments.AuthenticationScreens
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.authorization.authentication.AuthenticateRequest
import com.talvevan.fazonplus.interactors.authorization.authentication.AuthenticationInteractor
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState
import com.talvevan.fazonplus.managers.Preferences
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.navigation.CommandAction
import com.talvevan.fazonplus.throwables.AuthenticationSickException

/**
 * ServerAuthenticationPresenterFactoryImpl builds this presenter from its own fields plus
 * referralEnabled, which is read here only to build the AuthenticateRequest.
 */
class MvpServerAuthenticationPresenter(
    private val authenticateInteractor: AuthenticationInteractor,
    private val referralEnabled: Boolean,
    private val activityRouter: ActivityRouter,
    private val localRouter: AppNavigator,
    private val errorsHandler: ErrorsHandler,
    private val appPreferencesManager: Preferences,
    private val analitica: AnalyticsTracker
) : MvpRxPresenter<MvpServerAuthenticationView>() {

    companion object {}

    /**
     * Moxy calls this once per presenter, on the first attach, so authentication is not restarted
     * when the fragment view is recreated and attached again.
     */
    @SuppressLint("LongLogTag")
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Vibration is switched on in preferences before authentication starts, whatever its
        // outcome.
        appPreferencesManager.isVibrationEnabled = true

        // The returned pair is destructured: the first stream carries the account result and the
        // second carries progress states, and both are subscribed below.
        val (accountRequest, operationRequest) = authenticateInteractor.authenticate(AuthenticateRequest(referralEnabled))

        addDisposable(accountRequest.subscribe(
            { accountData ->

                if (RMLogManager.isStarted()) {
                    FileLogger.info("MvpServerAuthenticationPresenter", "referralState: ${accountData.referralState}")
                }

                // When the referral state allows naming an inviter, the inviter screen becomes the
                // new root of the local navigator. Otherwise the activity router goes back to the
                // main screen.
                if (accountData.referralState.canSpecifyInviter) {
                    localRouter.newRootScreen(AuthenticationScreens.specifyInviterFragmentName)
                } else {
                    activityRouter.rewindToMainScreen()
                }
            },
            { error ->
                if (error is AuthenticationSickException) {
                    // The sick status is first put into a fresh Bundle. That bundle is then
                    // wrapped again together with ReopenSelfCommandAction, so the sick screen gets
                    // both the status and an action that leads back here.
                    localRouter.navigateTo(
                        AuthenticationScreens.authenticationSickFragmentName,
                        AuthenticationScreens.AuthenticationSickScreen.createArguments(
                            AuthenticationScreens.AuthenticationSickScreen.createArguments(
                                error.status,
                                Bundle()
                            ),
                            ReopenSelfCommandAction()
                        )
                    )
                } else {
                    // Any other error sends the user to web view authentication, flagged so that
                    // screen knows the previous attempt failed.
                    localRouter.navigateTo(
                        AuthenticationScreens.webViewAuthenticationFragmentName,
                        AuthenticationScreens.WebViewAuthenticationScreen.createArguments(previousAuthenticationFailed = true))
                }
                // Runs after navigation for both error kinds, so the handler also sees
                // AuthenticationSickException.
                errorsHandler.handleError(error)
            })
        )

        addDisposable(operationRequest
            .subscribe { event ->
                @Suppress("ALWAYS_NULL")
                when (event) {
                    ServerAuthenticationState.LOADING_SERVER_PROPERTIES -> {
                        viewState.setState(MvpServerAuthenticationView.ServerAuthenticationState.LOADING_SERVER_PROPERTIES)
                    }
                    ServerAuthenticationState.SENDING_LOGIN_REQUEST -> viewState.setState(MvpServerAuthenticationView.ServerAuthenticationState.SENDING_LOGIN_REQUEST)
                    // Two interactor states, CHECK_HEALTH_STATUS and CHECKING_STATUS, both show as
                    // the view's CHECKING_STATUS. Every other state maps to the view state of the
                    // same name.
                    ServerAuthenticationState.CHECK_HEALTH_STATUS,
                    ServerAuthenticationState.CHECKING_STATUS -> viewState.setState(MvpServerAuthenticationView.ServerAuthenticationState.CHECKING_STATUS)
                    ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE -> viewState.setState(MvpServerAuthenticationView.ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE)
                    ServerAuthenticationState.LOADING_DATA -> viewState.setState(MvpServerAuthenticationView.ServerAuthenticationState.LOADING_DATA)
                    ServerAuthenticationState.NONE -> viewState.setState(MvpServerAuthenticationView.ServerAuthenticationState.NONE)
                    // A null event raises IllegalStateException inside the onNext lambda. This
                    // subscription passes no error handler of its own.
                    null -> throw IllegalStateException()
                }
            })
    }

    /**
     * Parcelable navigation command stored in the sick screen's arguments. It has no fields, so
     * writing and restoring it moves no data.
     */
    private class ReopenSelfCommandAction() : CommandAction() {

        // Carries no state, so nothing is read from the parcel.
        constructor(parcel: Parcel) : this()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Navigates on whichever navigator the caller passes in, not on the presenter's
         * localRouter, because this nested class holds no reference to the presenter.
         */
        override fun execute(router: AppNavigator) {
            router.navigateTo(
                AuthenticationScreens.serverAuthenticationFragmentName,
                AuthenticationScreens.ServerAuthenticationScreen.createArguments(shouldShowAuthenticationSickWarn = false))
        }

        /**
         * Android reads the CREATOR field to rebuild the action from a parcel. Since writeToParcel
         * writes nothing, createFromParcel just makes an empty instance.
         */
        companion object CREATOR : Parcelable.Creator<ReopenSelfCommandAction> {
            override fun createFromParcel(parcel: Parcel): ReopenSelfCommandAction {
                return ReopenSelfCommandAction(parcel)
            }

            override fun newArray(size: Int): Array<ReopenSelfCommandAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}

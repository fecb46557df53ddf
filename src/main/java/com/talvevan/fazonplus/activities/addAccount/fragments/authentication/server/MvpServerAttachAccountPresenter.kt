/*
 * Runs the server step of attaching an account. On the first view attach it starts the
 * interactor's attach call, sends the user to a screen based on the result, and passes each
 * progress state to the view. The interactor returns a pair: a result Single and a progress-state
 * Observable. Both subscriptions are registered through addDisposable. A result that needs bundle
 * attachment stays in the local flow, going to confirm or failure depending on free slots; any
 * other result pops the global flow back to the confirm step. Errors open a health-status screen
 * or exit the local flow, and every error is then passed to the error handler.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.talvevan.fazonplus.activities.addAccount.fragments.AttachAccountScreens
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.authorization.attach.AttachAccountInteractor
import com.talvevan.fazonplus.interactors.authorization.attach.AuthenticateAttachableAccountRequest
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.navigation.CommandAction
import com.talvevan.fazonplus.repositories.AccountsBundleRepository
import com.talvevan.fazonplus.throwables.AuthenticationSickException

class MvpServerAttachAccountPresenter(
	private val authenticateAttachableAccountInteractor: AttachAccountInteractor,
	private val accountsBundleStateRepository: AccountsBundleRepository,
	private val localRouter: AppNavigator,
	private val errorsHandler: ErrorsHandler,
	private val globalRouter: AppNavigator
) : MvpRxPresenter<MvpServerAttachAccountView>() {

	// Reopens the server authentication screen.
	private class ReopenSelfCommandAction() : CommandAction() {
		/**
		 * Reads nothing from the parcel, to match writeToParcel, which writes nothing: the action
		 * carries no state.
		 */
		constructor(parcel: Parcel) : this()

		/**
		 * Pushes a fresh server authentication screen onto whichever router the holder of this
		 * action passes in.
		 */
		override fun execute(router: AppNavigator) {
			val screen = AttachAccountScreens.getServerScreen()
			router.navigateTo(screen)
		}

		override fun describeContents() = 0
		override fun writeToParcel(dest: Parcel, flags: Int) {}
		companion object {
			@JvmField val CREATOR = object : Parcelable.Creator<ReopenSelfCommandAction> {
				override fun createFromParcel(parcel: Parcel) = ReopenSelfCommandAction(parcel)
				override fun newArray(size: Int) = arrayOfNulls<ReopenSelfCommandAction>(size)
			}
		}
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()

		// Destructuring splits the interactor's return into the result Single and the
		// progress-state Observable; the request is built with the flag set to true.
		val (resultSingle, stateObservable) = authenticateAttachableAccountInteractor.attach(AuthenticateAttachableAccountRequest(true))
		addDisposable(resultSingle.subscribe({ result ->
			if (result.needAttachToBundle) {
				// The repository's current value must already hold a bundle; if it is null, this
				// throws inside the success callback.
				val accountsBundle = accountsBundleStateRepository.valueNow.bundle ?:
					throw IllegalStateException("AccountsBundleBufferBean не может быть null!")
				// With a free slot the user continues to confirmation; with no free slot, the
				// failure screen gets the NO_SLOTS message.
				if (accountsBundle.getHasEmptySlot()) {
					localRouter.navigateTo(AttachAccountScreens.getConfirmScreen())
				} else {
					localRouter.navigateTo(AttachAccountScreens.getFailureScreen, AttachAccountScreens.failure_add_account.withMessage(AttachAccountScreens.failure_add_account.Message.NO_SLOTS))
				}
			} else {
				// When no bundle attachment is needed, the global router is used, not the local
				// one, and returns to confirmStep.
				globalRouter.popBackTo(AttachAccountScreens.confirmStep)
			}
		}) { error ->
			if (error is AuthenticationSickException) {
				// The health status from the exception goes into a fresh Bundle, then the reopen
				// action is added so the sick screen can send the user back to this step.
				val args = AttachAccountScreens.SickArguments.withHealthStatus(error.status, Bundle())
				val argsWithAction = AttachAccountScreens.SickArguments.withCommandAction(args, ReopenSelfCommandAction())
				localRouter.navigateTo(AttachAccountScreens.getSickScreen, argsWithAction)
			} else {
				// Any other error leaves the local flow.
				localRouter.exit()
			}
			// Runs after the navigation above, for both kinds of error.
			errorsHandler.handleError(error)
		})
		// Each interactor state maps one-to-one onto the view enum value of the same name; any
		// unmapped value throws in onNext.
		addDisposable(stateObservable.subscribe({ state -> when (state) {
			ServerAuthenticationState.NONE -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.NONE)
			ServerAuthenticationState.CHECK_HEALTH_STATUS -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.CHECK_HEALTH_STATUS)
			ServerAuthenticationState.LOADING_SERVER_PROPERTIES -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.LOADING_SERVER_PROPERTIES)
			ServerAuthenticationState.SENDING_LOGIN_REQUEST -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.SENDING_LOGIN_REQUEST)
			ServerAuthenticationState.CHECKING_STATUS -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.CHECKING_STATUS)
			ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE)
			ServerAuthenticationState.LOADING_DATA -> viewState.setState(MvpServerAttachAccountView.ServerAuthenticationState.LOADING_DATA)
			else -> throw IllegalStateException()
		} }))
	}

	companion object {
	}
}

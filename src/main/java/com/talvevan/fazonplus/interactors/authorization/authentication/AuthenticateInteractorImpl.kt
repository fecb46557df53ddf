/*
 * Runs server authentication and turns its result into a saved, current account. The first Single
 * from the server-authentication interactor goes through three steps: saving the account data,
 * notifying the current-account callback, and converting the saved request into
 * AuthenticatedAccountData. The second element, an Observable of authentication states, is
 * returned alongside it so the caller can follow progress. Analytics log the errors of both
 * streams and are stopped on success. The data chain is subscribed on the io scheduler, and both
 * streams are observed on the main scheduler.
 */
package com.talvevan.fazonplus.interactors.authorization.authentication

import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.interactors.authorization.operations.prepareCurrentAccount.CurrentAccountCallback
import com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationData
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationInteractor
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationRequest
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.WebViewServerAuthentication
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

import io.reactivex.Single
import io.reactivex.Observable

import utils.KPair

class AuthenticateInteractorImpl(
    private val schedulersProvider: RxSourceProvider,
    private val serverAuthenticationUseCase: ServerAuthenticationInteractor,
    private val saveAccountDataUseCase: PreservationAccountDataUseCase,
    private val prepareCurrentAccountUseCase: CurrentAccountCallback,
    private val analitica: AnalyticsTracker
) : AuthenticationInteractor {

    companion object {}

    override fun authenticate(
        request: AuthenticateRequest
    ): KPair<Single<AuthenticatedAccountData>, Observable<ServerAuthenticationState>> {
        // The authentication contract is always a new WebViewServerAuthentication. The request's
        // flag only decides whether the preemptive sick check is done.
        val authenticationSingles = serverAuthenticationUseCase.authenticateWithServer(
            ServerAuthenticationRequest(
                authenticationContract = WebViewServerAuthentication(),
                preemptiveSickCheck = request.shouldShowAuthenticationSickWarn
            )
        )

        val single: Single<ServerAuthenticationData> = authenticationSingles.first

        return single
            .map { data: ServerAuthenticationData ->
                val req = PreservationAccountDataUseCase.Request(
                    account = data.account, userPoints = data.userPoints,
                            instagramUserDataCore = data.instagramUserDataCore,
                                    posts = data.posts, userAccessLevelProperties = data.userAccessLevelProperties,
                            cookies = data.cookies,
                                    bundle = data.bundle, referralState = data.referralState
                )
                // The save result carries the request it saved, and the next map pulls that
                // request out. So the later steps see exactly the data that was saved.
                saveAccountDataUseCase.execute(req)
            }
            .map(PreservationAccountDataUseCase.Result::request)
            .map{
                // This runs only after a successful save, because an error skips all later maps.
                prepareCurrentAccountUseCase.onAccountReady(it.account)
                it
            }
            .map(AuthenticatedDataMapper)
            .doOnError{
               // Errors from any earlier step, saving included, are logged here. analitica.stop is
               // reached only on success.
               analitica.logError(it)
            }
            .doOnSuccess{analitica.stop()}
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .let{
                // The state stream gets no subscribeOn, so only its observation moves to the main
                // scheduler. Its errors are logged as fatal.
                val secondary: Observable<ServerAuthenticationState> = authenticationSingles.second
                    .doOnError{ analitica.logFatal(it) }
                    .observeOn(schedulersProvider.mainScheduler)
                KPair(it, secondary)
            }
    }

}

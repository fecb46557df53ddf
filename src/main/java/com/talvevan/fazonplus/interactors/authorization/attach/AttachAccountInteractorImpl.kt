package com.talvevan.fazonplus.interactors.authorization.attach

import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationInteractor
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationRequest
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.ServerAuthenticationState
import com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication.WebViewServerAuthentication
import com.talvevan.fazonplus.storages.authenticationBuffer.AuthenticationBufferBean
import com.talvevan.fazonplus.storages.authenticationBuffer.AuthenticationBufferStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Observable
import io.reactivex.Single
import utils.KPair

/**
 * Signs the account the web view signed in on the server, with the web view's cookies, and keeps
 * what the server gave in the authentication buffer until the user confirms attaching it
 * (ConfirmAttachableAccountInteractorImpl); nothing is stored for the account before that.
 */
class AttachAccountInteractorImpl(
    private val schedulersProvider: RxSourceProvider,
    private val serverAuthenticationUseCase: ServerAuthenticationInteractor,
    private val authenticationBuffer: AuthenticationBufferStorage
) : AttachAccountInteractor {

    override fun attach(
        request: AuthenticateAttachableAccountRequest
    ): KPair<Single<AuthenticateAttachableAccountResult>, Observable<ServerAuthenticationState>> {
        val (dataSingle, states) = serverAuthenticationUseCase.authenticateWithServer(
            ServerAuthenticationRequest(WebViewServerAuthentication(), request.needCheckAuthenticationHealth)
        )
        val result = dataSingle
            .map { data ->
                authenticationBuffer.buffer = AuthenticationBufferBean(
                    userAccessLevelProperties = data.userAccessLevelProperties,
                    accountBundleState = data.bundle,
                    account = data.account,
                    userPoints = data.userPoints,
                    instagramUserDataCore = data.instagramUserDataCore,
                    firstsPostPacks = data.posts,
                    cookies = data.cookies
                )
                AuthenticateAttachableAccountResult(needAttachToBundle = !data.bundle.exists)
            }
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
        return KPair(result, states.observeOn(schedulersProvider.mainScheduler))
    }
}

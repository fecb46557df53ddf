/*
 * Builds AuthenticatedAccountData from the request that was saved for an authenticated account,
 * copying each of the request's eight fields by name. AuthenticateInteractorImpl uses it as the
 * last map of its authentication chain.
 */
package com.talvevan.fazonplus.interactors.authorization.authentication

import com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData.PreservationAccountDataUseCase

import io.reactivex.functions.Function

internal object AuthenticatedDataMapper : Function<PreservationAccountDataUseCase.Request, AuthenticatedAccountData> {

    /**
     * No field is changed or checked, so the result holds exactly the values the saved request
     * held.
     */
    override fun apply(request: PreservationAccountDataUseCase.Request): AuthenticatedAccountData =
            request.run{
                AuthenticatedAccountData(
                    account = account,
                    userPoints = userPoints,
                    userAccessLevelProperties = userAccessLevelProperties,
                    instagramUserDataCore = instagramUserDataCore,
                    cookies = cookies,
                    posts = posts,
                    bundle = bundle,
                    referralState = referralState
                )
            }
}

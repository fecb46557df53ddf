/*
 * Wraps a blocking authentication health check on a given Api in a Single that performs the check
 * on the IO scheduler and delivers the status, or its error, on the UI scheduler.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.interactors.operation.AuthHealthChecker
import com.talvevan.fazonplus.model.AuthenticationHealthStatus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single

internal class AuthenticationHealthInteractor(private val operation: AuthHealthChecker,
                                              private val schedulersProvider: RxSourceProvider) : AuthenticationHealthChecker {
    override fun checkHealth(api: Api): io.reactivex.Single<AuthenticationHealthStatus> {
        return single { operation.checkHealth(api) }
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.ui)
    }
}

/*
 * Bridges the Play Billing connection callbacks into a suspended coroutine and into the manager's
 * state store. ensureConnected in BillingManagerImpl suspends and hands its continuation here
 * along with startConnection. A successful setup records OK in the state and resumes the caller
 * normally. Every other response code records a matching failure state and resumes the caller with
 * a CancellationException. A later disconnect only updates the stored state through reduceToNone
 * and leaves the continuation untouched.
 */
package com.talvevan.fazonplus.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.experimental.CancellableContinuation

internal class BillingConnectionListener(val continuation: CancellableContinuation<Unit>,
                                         val manager: BillingManagerImpl) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        if (RMLogManager.isStarted()) {
            FileLogger.info("BillingManagerImpl", "Отсоединились от билинг сервиса[")
        }
        manager.stateStore.updateState {
            it.reduceToNone()
        }
    }

    override fun onBillingSetupFinished(responseCode: Int) {
        if (RMLogManager.isStarted()) {
            FileLogger.info("BillingManagerImpl", "Результат подключения к билинг сервису: $responseCode")
        }
        when (responseCode) {
            BillingClient.BillingResponse.OK -> {
                manager.stateStore.updateState { it.reduceToOk() }
                continuation.resume(Unit)
                return
            }

            BillingClient.BillingResponse.ERROR -> manager.stateStore.updateState { it.reduceToError() }
            BillingClient.BillingResponse.FEATURE_NOT_SUPPORTED -> manager.stateStore.updateState { it.reduceToFeatureNotSupported() }
            BillingClient.BillingResponse.BILLING_UNAVAILABLE -> manager.stateStore.updateState { it.reduceToBillingUnavailable() }
            BillingClient.BillingResponse.SERVICE_UNAVAILABLE -> manager.stateStore.updateState { it.reduceToServiceUnavailable() }
            else -> manager.stateStore.updateState { it.reduceToOther() }
        }
        // This is reached for every non-OK code, including those sent to reduceToOther. The
        // waiting ensureConnected therefore throws, and purchase or refreshGoods stops at that
        // point.
        continuation.resumeWithException(CancellationException("responseCode: $responseCode"))
    }
}

/*
 * Turns BillingClient callbacks into suspend functions with suspendCancellableCoroutine, resuming
 * the coroutine from the client's listener. consumePurchase passes any response code back to the
 * caller. querySkuDetails resumes normally only on OK and throws otherwise.
 */
package com.talvevan.fazonplus.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.talvevan.fazonplus.billing.exceptions.UnsupportedBillingResponseException
import kotlinx.coroutines.experimental.suspendCancellableCoroutine

/**
 * Failed response codes also come back as a normal result, so callers must check responseCode. The
 * isCompleted checks skip the call or the resume once the coroutine has already finished or been
 * cancelled.
 */
internal suspend inline fun BillingClient.consumePurchase(token: String) : ConsumePurchaseResult =
        suspendCancellableCoroutine { cont ->
            if (!cont.isCompleted) {
                this.consumeAsync(token) { responseCode, purchaseToken ->
                    if (!cont.isCompleted) {
                        cont.resume(ConsumePurchaseResult(responseCode, purchaseToken))
                    }
                }
            }
        }

internal suspend inline fun BillingClient.querySkuDetails(params: SkuDetailsParams) : GetSkuDetailsResult =
        suspendCancellableCoroutine { cont ->
            this.querySkuDetailsAsync(params) { responseCode, skuDetailsList ->
                when(responseCode) {
                    BillingClient.BillingResponse.OK -> {
                        if (skuDetailsList != null) {
                            cont.resume(GetSkuDetailsResult(responseCode, skuDetailsList))
                        } else {
                            // An OK response with a null list becomes an empty list, so callers
                            // never see null.
                            cont.resume(GetSkuDetailsResult(responseCode, emptyList()))
                        }
                    }

                    else -> {
                        cont.resumeWithException(
                                UnsupportedBillingResponseException(responseCode)
                        )
                    }
                }
            }
        }

/**
 * Both functions compile to the same static JVM signature (BillingClient, String), so JvmName is
 * needed to avoid a clash.
 */
@JvmName("consumePurchaseWith")
internal suspend fun consumePurchase(client: BillingClient, token: String) = client.consumePurchase(token)

package com.talvevan.fazonplus.billing

import com.talvevan.fazonplus.billing.BillingManager.State

/**
 * The status reducers under the names the connection listener calls them by.
 */
internal fun State.reduceToNone() = ReduceToNone(this)

internal fun State.reduceToOk() = ReduceToOk(this)

internal fun State.reduceToError() = ReduceToError(this)

internal fun State.reduceToFeatureNotSupported() = ReduceToFeatureNotSupported(this)

internal fun State.reduceToBillingUnavailable() = ReduceToBillingUnavailable(this)

internal fun State.reduceToServiceUnavailable() = ReduceToServiceUnavailable(this)

internal fun State.reduceToOther() = ReduceToOther(this)

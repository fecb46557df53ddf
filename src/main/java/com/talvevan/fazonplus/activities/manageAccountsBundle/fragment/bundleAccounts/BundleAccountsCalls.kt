package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts

import com.talvevan.fazonplus.interactors.SyncAction
import com.talvevan.fazonplus.interactors.UpdateCommonDataInteractor
import io.reactivex.Completable
import utils.KOptional

/*
 * The presenter's calls in the form it makes them: the optional's value under its names, the
 * screen's refresh and the slot purchase.
 */

internal fun <T, X : Throwable> KOptional<T>.valueOrThrow(exceptionSupplier: () -> X): T = orElseThrow(exceptionSupplier)

internal fun <T, R> KOptional<T>.withValue(block: T.() -> R): R? = map(block)

/**
 * The screen's refresh: the user's points and the bundle state.
 */
internal fun UpdateCommonDataInteractor.update(): Completable = Completable.mergeArray(prepareAsync(), clearAsync())

internal fun SyncAction.buy(): Completable = execute()

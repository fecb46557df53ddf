package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts

import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.interactors.SyncAction
import com.talvevan.fazonplus.interactors.UpdateCommonDataInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import utils.KOptional
import java.io.Serializable

/*
 * The presenter's calls in the form it makes them: the stored values without a key, and the
 * optional's value under its names.
 */

internal fun <T : Serializable> ValueStorage<T>.observe(): Observable<KOptional<T>> = observe(null)

internal fun <T : Serializable> ValueStorage<T>.observeWithStart(): Observable<KOptional<T>> = observeWithStart(null)

internal fun <T, X : Throwable> KOptional<T>.valueOrThrow(exceptionSupplier: () -> X): T = orElseThrow(exceptionSupplier)

internal fun <T, R> KOptional<T>.withValue(block: T.() -> R): R? = map(block)

/**
 * The screen's refresh: the user's points and the bundle state.
 */
internal fun UpdateCommonDataInteractor.update(): Completable = Completable.mergeArray(prepareAsync(), clearAsync())

internal fun SyncAction.buy(): Completable = execute()

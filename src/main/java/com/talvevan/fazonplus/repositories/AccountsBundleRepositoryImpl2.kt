/*
 * Binds the accounts-bundle state to the generic value repository: ValueRepositoryBase receives
 * the scheduler provider, the storage, the Api::getBundleInfo call as the fetch step, and the
 * error handler.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepositoryBase
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

/**
 * The parser lambda reads only the nested "bundleState" object of the response and builds the
 * state from it with AccountsBundleState.of.
 */
class AccountsBundleRepositoryImpl2(
    schedulersProvider: RxSourceProvider,
    storage: ValueStorage<AccountsBundleState>,
    errorsHandler: ErrorsHandler
) : ValueRepositoryBase<AccountsBundleState>(
    schedulersProvider,
    storage,
    Api::getBundleInfo,
    { json -> AccountsBundleState.of(json.getJSONObject("bundleState")) },
    errorsHandler
), AccountsBundleRepositoryProvider

/*
 * Binds the AccountsBundleState value to the given provider and the Api through
 * ValueRepositoryDelegate, and exposes it as AccountsBundleRepository.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepositoryDelegate

internal class AccountsBundleRepositoryImpl(
    api: Api,
    delegate: AccountsBundleRepositoryProvider
) : ValueRepositoryDelegate<AccountsBundleState>(
    delegate,
    api
), AccountsBundleRepository

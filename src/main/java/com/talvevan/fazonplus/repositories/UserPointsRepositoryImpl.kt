/*
 * Exposes user points through CachedValueRepository, built from the dependency container and state
 * store factory.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.interactors.StateStoreFactory
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository
import unnamed.AccountComponent

class UserPointsRepositoryImpl(
    componentsManager: AppDependencies,
    stateHolderFactory: StateStoreFactory
) : CachedValueRepository<UserPoints>(
    componentsManager,
    stateHolderFactory
), UserPointsSource {

    /**
     * Takes the points repository from the given account component.
     */
    override fun createValueRepository(component: AccountComponent): ValueRepository<UserPoints> =
        component.userPointsRepository()
}

/*
 * Exposes user access level properties through CachedValueRepository, which is handed the
 * dependency container and state store factory.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.interactors.StateStoreFactory
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository
import unnamed.AccountComponent

class UserAccessLevelPropertiesRepositoryImpl(
    componentsManager: AppDependencies,
    stateHolderFactory: StateStoreFactory
) : CachedValueRepository<UserAccessLevelProperties>(
    componentsManager,
    stateHolderFactory
), UserAccessLevelPropertiesSource {

    /**
     * Supplies the base class with the account component's own repository for this value, one per
     * component.
     */
    override fun createValueRepository(component: AccountComponent): ValueRepository<UserAccessLevelProperties> =
        component.userAccessLevelPropertiesRepository()
}

/*
 * Returns a synchronous snapshot of favourite users, oldest addedTime first, dropping any whose
 * shortLink matches an account in the current bundle. With no bundle state or no bundle, the whole
 * sorted list is returned.
 */
package com.talvevan.fazonplus.interactors.faveUsers

import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider
import com.talvevan.fazonplus.repositories.FaveUsersRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

class FilteredFaveUsersInteractor(
    private val faveUsersRepository: FaveUsersRepository,
    private val accountsBundleStateRepository: AccountsBundleRepositoryProvider,
    private val schedulers: RxSourceProvider) {

    fun getFilteredFaveUsers(): List<FaveUserEntity> {
        return faveUsersRepository.getFaveUsers()
            .sortedWith(AddedTimeComparator())
            .let { faveUsers ->
                val bundleState = accountsBundleStateRepository.getValue()
                // Both null checks are needed, and the smart cast lets the filter below read
                // bundle without a null assertion.
                if (bundleState == null || bundleState.bundle == null) {
                    return@let faveUsers
                } else {
                    // For example, with bundle accounts a and b and favourites a and c, only c is
                    // kept.
                    return@let faveUsers.filter { faveUser -> !bundleState.bundle.accounts.any { it.shortLink == faveUser.shortLink } }
                }
            }
    }

    class AddedTimeComparator : Comparator<FaveUserEntity> {
        /**
         * Ascending order; users with equal times keep repository order because sortedWith is
         * stable.
         */
        override fun compare(o1: FaveUserEntity, o2: FaveUserEntity): Int = compareValues(o1.addedTime, o2.addedTime)
    }
}

/*
 * Streams the favourite users from the repository, skipping repeated identical lists, sorting each
 * list by addedTime ascending, removing users that belong to the current bundle, and delivering
 * results on the ui scheduler.
 */
package com.talvevan.fazonplus.interactors.faveUsers

import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider
import com.talvevan.fazonplus.repositories.FaveUsersRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Flowable

class ObserveFaveUsersInteractor(
    private val faveUsersRepository: FaveUsersRepository,
    private val schedulersProvider: RxSourceProvider,
    private val accountsBundleStateRepository: AccountsBundleRepositoryProvider) {

    fun observeFaveUsers(): Flowable<List<FaveUserEntity>> {
        return faveUsersRepository.observeFaveUsers()
            .distinctUntilChanged()
            .map(SortedFaveUsersMapper::sortByAddedTime)
            .let { faveUsersFlowable ->
                val bundleState = accountsBundleStateRepository.getValue()
                if (bundleState == null || bundleState.bundle == null)
                    return@let faveUsersFlowable

                // The mapper is only built after bundle was checked non-null, and the assertion in
                // filterFaveUsers relies on this.
                val bundleFilterMapper = BundleFilterMapper(bundleState)
                return@let faveUsersFlowable.map(bundleFilterMapper::filterFaveUsers)
            }
            .observeOn(schedulersProvider.ui)
    }
}

internal object SortedFaveUsersMapper {

    fun sortByAddedTime(users: List<FaveUserEntity>): List<FaveUserEntity> {
        return users.sortedWith(AddedTimeSortComparator())
    }

    class AddedTimeSortComparator : Comparator<FaveUserEntity> {
        override fun compare(o1: FaveUserEntity, o2: FaveUserEntity): Int = compareValues(o1.addedTime, o2.addedTime)
    }
}

class BundleFilterMapper(private val bundleState: AccountsBundleState) {

    /**
     * Keeps users whose shortLink matches no bundle account; with accounts a and b, favourites a
     * and c give c.
     */
    fun filterFaveUsers(filterValues: List<FaveUserEntity>): List<FaveUserEntity> {
        return filterValues
            .filter { faveUser -> !bundleState.bundle!!.accounts.any { bundleAccount -> bundleAccount.shortLink == faveUser.shortLink } }
    }
}

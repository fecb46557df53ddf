/*
 * Builds an MvpBundleAccountsPresenter on demand. The accounts repository, scheduler source and
 * eligibility checker are fetched from their providers on every getPresenter call. The remaining
 * dependencies are single instances held by the factory and passed unchanged to every presenter it
 * creates.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts

import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.interactors.DropAllDataInteractor
import com.talvevan.fazonplus.interactors.bundle.AccountEligibilityChecker
import com.talvevan.fazonplus.navigation.AppNavigator
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import unnamed.Provider

class BundleAccountsPresenterFactoryImpl(
        private val accountsRepositoryProvider: Provider<AccountsRepository>,
        private val schedulersProviderProvider: Provider<RxSourceProvider>,

        private val dropAllDataInteractor: DropAllDataInteractor,
        private val router: AppNavigator,
        private val appAccountsBundleStateRepository: AccountsBundleRepositoryProvider,
        private val componentsManager: AppDependencies,
        private val userPointsStorageFactory: UserPointsRepository2,
        private val activityRouter: ActivityRouter,
        private val swapBundleAccountInteractorProvider: Provider<AccountEligibilityChecker>) : BundleAccountsPresenterProvider {

    /**
     * Arguments are positional and follow the presenter constructor's order, not the order of this
     * class's fields. Adding or moving a dependency therefore means matching that constructor
     * order here, or values of the same type could be swapped without notice.
     */
    override fun getPresenter(): MvpBundleAccountsPresenter = MvpBundleAccountsPresenter(
            accountsRepositoryProvider.get(),
            schedulersProviderProvider.get(),
            appAccountsBundleStateRepository,
            dropAllDataInteractor,
            router,
            userPointsStorageFactory,
            componentsManager,
            activityRouter,
            swapBundleAccountInteractorProvider.get()
           )
}

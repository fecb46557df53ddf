/*
 * Supplies the create-bundle presenter, building a new MvpCreateBundlePresenter on the same
 * BundleChanges interactor on each call.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle

import com.talvevan.fazonplus.interactors.bundle.BundleChanges

class CreateBundlePresenterFactory(private val createBundleInteractor: BundleChanges) : CreateBundlePresenterProvider {

    override fun providePresenter(): MvpCreateBundlePresenter {
        return MvpCreateBundlePresenter(createBundleInteractor)
    }
}

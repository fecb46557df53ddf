/*
 * Connects BundleAccountsFragment to the Moxy presenter library. It declares a single LOCAL
 * presenter field named "presenter": providePresenter obtains the instance from the fragment's
 * createPresenter, and bind casts it and writes it into the fragment's lateinit field.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

open class `BundleAccountsFragment$$PresentersBinder` : PresenterBinder<BundleAccountsFragment>() {

    override fun getPresenterFields(): List<PresenterField<BundleAccountsFragment>> {
        return mutableListOf<PresenterField<BundleAccountsFragment>>().apply {
            add(PresenterBinding())
        }
    }

    /**
     * A null tag is passed, and the class argument must match the declared type of the fragment's
     * presenter field.
     */
    inner class PresenterBinding : PresenterField<BundleAccountsFragment>("presenter", PresenterType.LOCAL, null, MvpBundleAccountsPresenter::class.java) {
        override fun bind(target: BundleAccountsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpBundleAccountsPresenter
        }

        override fun providePresenter(delegated: BundleAccountsFragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}

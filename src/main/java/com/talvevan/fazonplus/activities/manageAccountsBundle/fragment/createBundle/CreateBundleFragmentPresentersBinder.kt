/*
 * Tells the MVP framework how to fill CreateBundleFragment's presenter field. getPresenterFields
 * returns a single field entry; the framework gets the presenter through the fragment's
 * providePresenter and hands it to bind, which stores it in the field.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class CreateBundleFragmentPresentersBinder : PresenterBinder<CreateBundleFragment>() {

    override fun getPresenterFields(): List<PresenterField<CreateBundleFragment>> {
        return ArrayList<PresenterField<CreateBundleFragment>>().also { presenterBinders ->
            presenterBinders.add(PresenterInjection())
        }
    }

    /**
     * Registered as the field named "presenter", of LOCAL type with no tag; both methods need a
     * non-null fragment, and bind needs an MvpCreateBundlePresenter.
     */
    inner class PresenterInjection : PresenterField<CreateBundleFragment>("presenter", PresenterType.LOCAL, null, MvpCreateBundlePresenter::class.java) {
        override fun bind(delegated: CreateBundleFragment?, presenter: MvpPresenter<*>?) {
            delegated!!.presenter = presenter as MvpCreateBundlePresenter
        }

        override fun providePresenter(delegated: CreateBundleFragment?): MvpPresenter<*> {
            return delegated!!.providePresenter()
        }
    }
}

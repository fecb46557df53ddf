/*
 * Binds a Moxy presenter into ConfirmAttachableAccountFragment. getPresenterFields returns a
 * single LOCAL field named "presenter" with a null tag. The instance comes from the fragment's
 * provideLocalPresenter and is assigned to its lateinit presenter in bind.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.confirm

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

@Suppress("SpellCheckingInspection")
class `ConfirmAttachableAccountFragment$$PresentersBinder` : PresenterBinder<ConfirmAttachableAccountFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ConfirmAttachableAccountFragment>> {
        val presenterBindings =
            mutableListOf<PresenterField<ConfirmAttachableAccountFragment>>()
        presenterBindings.add(PresenterBinding())
        return presenterBindings
    }

    inner class PresenterBinding : PresenterField<ConfirmAttachableAccountFragment>(
        "presenter", PresenterType.LOCAL, null, MvpConfirmAttachableAccountPresenter::class.java) {

        override fun bind(currentDelegate: ConfirmAttachableAccountFragment, presenter: MvpPresenter<*>) {
            currentDelegate.presenter = presenter as MvpConfirmAttachableAccountPresenter
        }

        /**
         * Moxy calls this to create the presenter, so the instance comes from the fragment's
         * parentComponent and not from a constructor here.
         */
        override fun providePresenter(currentDelegate: ConfirmAttachableAccountFragment): MvpPresenter<*> {
            return currentDelegate.provideLocalPresenter()
        }

    }
}

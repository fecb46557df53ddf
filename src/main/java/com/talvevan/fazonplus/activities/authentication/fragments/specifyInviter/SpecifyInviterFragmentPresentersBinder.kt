/*
 * Tells Moxy how to create and attach this fragment's presenter. It declares one LOCAL field named
 * "presenter", with a null tag, of type MvpSpecifyInviterPresenter. providePresenter asks the
 * fragment to build the presenter, and bind stores it in the fragment's field.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class SpecifyInviterFragmentPresentersBinder : PresenterBinder<SpecifyInviterFragment>() {
    public override fun getPresenterFields(): List<PresenterField<SpecifyInviterFragment>> {
        val presenters = ArrayList<PresenterField<SpecifyInviterFragment>>()

        presenters.add(PresenterBinding())

        return presenters
    }

    inner class PresenterBinding : PresenterField<SpecifyInviterFragment>(
        "presenter", PresenterType.LOCAL, null, MvpSpecifyInviterPresenter::class.java) {
        public override fun bind(target: SpecifyInviterFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns this class.
            target.presenter = presenter as MvpSpecifyInviterPresenter
        }

        public override fun providePresenter(target: SpecifyInviterFragment): MvpPresenter<*> {
            return target.createPresenter()
        }
    }
}

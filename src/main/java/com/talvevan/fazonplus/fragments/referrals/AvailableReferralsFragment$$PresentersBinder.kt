package com.talvevan.fazonplus.fragments.referrals

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AvailableReferralsFragment$$PresentersBinder` : PresenterBinder<AvailableReferralsFragment>() {

    override fun getPresenterFields(): List<PresenterField<AvailableReferralsFragment>> {
        return mutableListOf<PresenterField<AvailableReferralsFragment>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<AvailableReferralsFragment>("presenter", PresenterType.LOCAL, null, MvpAvailableReferralsPresenter::class.java) {

        override fun bind(target: AvailableReferralsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpAvailableReferralsPresenter
        }

        override fun providePresenter(target: AvailableReferralsFragment): MvpPresenter<*> = target.providePresenter()
    }
}

package com.talvevan.fazonplus.dialogs.followOrder

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FollowOrderDialogFragment$$PresentersBinder` : PresenterBinder<FollowOrderDialogFragment>() {

    override fun getPresenterFields(): List<PresenterField<FollowOrderDialogFragment>> {
        return mutableListOf<PresenterField<FollowOrderDialogFragment>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<FollowOrderDialogFragment>("presenter", PresenterType.LOCAL, null, MvpFollowOrderPresenter::class.java) {

        override fun bind(target: FollowOrderDialogFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpFollowOrderPresenter
        }

        override fun providePresenter(target: FollowOrderDialogFragment): MvpPresenter<*> = target.createPresenter()
    }
}

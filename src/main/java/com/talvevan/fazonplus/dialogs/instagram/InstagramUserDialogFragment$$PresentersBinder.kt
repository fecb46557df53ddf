package com.talvevan.fazonplus.dialogs.instagram

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `InstagramUserDialogFragment$$PresentersBinder` : PresenterBinder<InstagramUserDialogFragment>() {

    override fun getPresenterFields(): List<PresenterField<InstagramUserDialogFragment>> {
        return mutableListOf<PresenterField<InstagramUserDialogFragment>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<InstagramUserDialogFragment>("presenter", PresenterType.LOCAL, null, MvpInstagramUserDialogPresenter::class.java) {

        override fun bind(target: InstagramUserDialogFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpInstagramUserDialogPresenter
        }

        override fun providePresenter(target: InstagramUserDialogFragment): MvpPresenter<*> = target.getMvpDelegate()
    }
}

package com.talvevan.fazonplus.dialogs.post

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `InstagramPostDialogFragment$$PresentersBinder` : PresenterBinder<InstagramPostDialogFragment>() {

    override fun getPresenterFields(): List<PresenterField<InstagramPostDialogFragment>> {
        return mutableListOf<PresenterField<InstagramPostDialogFragment>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<InstagramPostDialogFragment>("presenter", PresenterType.LOCAL, null, MvpInstagramPostPresenter::class.java) {

        override fun bind(target: InstagramPostDialogFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpInstagramPostPresenter
        }

        override fun providePresenter(target: InstagramPostDialogFragment): MvpPresenter<*> = target.providePresenter()
    }
}

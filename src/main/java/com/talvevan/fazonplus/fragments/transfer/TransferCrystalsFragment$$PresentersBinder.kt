package com.talvevan.fazonplus.fragments.transfer

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `TransferCrystalsFragment$$PresentersBinder` : PresenterBinder<TransferCrystalsFragment>() {

    override fun getPresenterFields(): List<PresenterField<TransferCrystalsFragment>> {
        return mutableListOf<PresenterField<TransferCrystalsFragment>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<TransferCrystalsFragment>("presenter", PresenterType.LOCAL, null, MvpTransferCrystalsPresenter::class.java) {

        override fun bind(target: TransferCrystalsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpTransferCrystalsPresenter
        }

        override fun providePresenter(target: TransferCrystalsFragment): MvpPresenter<*> = target.createPresenter()
    }
}

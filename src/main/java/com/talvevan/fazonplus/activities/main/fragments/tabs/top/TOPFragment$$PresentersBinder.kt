package com.talvevan.fazonplus.activities.main.fragments.tabs.top

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `TOPFragment$$PresentersBinder` : PresenterBinder<TOPFragment>() {

    override fun getPresenterFields(): List<PresenterField<TOPFragment>> {
        return mutableListOf<PresenterField<TOPFragment>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<TOPFragment>("presenter", PresenterType.LOCAL, null, MvpTOPPresenter::class.java) {

        override fun bind(target: TOPFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpTOPPresenter
        }

        override fun providePresenter(target: TOPFragment): MvpPresenter<*> = target.providePresenter()
    }
}

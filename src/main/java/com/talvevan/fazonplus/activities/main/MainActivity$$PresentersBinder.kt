package com.talvevan.fazonplus.activities.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    override fun getPresenterFields(): List<PresenterField<MainActivity>> {
        return mutableListOf<PresenterField<MainActivity>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<MainActivity>("presenter", PresenterType.LOCAL, null, MvpMainPresenter::class.java) {

        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpMainPresenter
        }

        override fun providePresenter(target: MainActivity): MvpPresenter<*> = target.mainPresenter()
    }
}

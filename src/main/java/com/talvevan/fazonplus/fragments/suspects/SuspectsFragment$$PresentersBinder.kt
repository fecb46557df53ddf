package com.talvevan.fazonplus.fragments.suspects

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SuspectsFragment$$PresentersBinder` : PresenterBinder<SuspectsFragment>() {

    override fun getPresenterFields(): List<PresenterField<SuspectsFragment>> {
        return mutableListOf<PresenterField<SuspectsFragment>>().apply {
            add(SuspectsPresenterBinding())
            add(DeceiversPresenterBinding())
        }
    }

    inner class SuspectsPresenterBinding : PresenterField<SuspectsFragment>("suspectsPresenter", PresenterType.LOCAL, null, MvpSuspectsPresenter::class.java) {

        override fun bind(target: SuspectsFragment, presenter: MvpPresenter<*>) {
            target.suspectsPresenter = presenter as MvpSuspectsPresenter
        }

        override fun providePresenter(target: SuspectsFragment): MvpPresenter<*> = target.provideSuspectsPresenter()
    }

    inner class DeceiversPresenterBinding : PresenterField<SuspectsFragment>("deceiversPresenter", PresenterType.LOCAL, null, MvpDeceiversPresenter::class.java) {

        override fun bind(target: SuspectsFragment, presenter: MvpPresenter<*>) {
            target.deceiversPresenter = presenter as MvpDeceiversPresenter
        }

        override fun providePresenter(target: SuspectsFragment): MvpPresenter<*> = target.provideDeceiversPresenter()
    }
}

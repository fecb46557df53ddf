package com.talvevan.fazonplus.fragments.authenticationSick

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AuthenticationSickFragment$$PresentersBinder` : PresenterBinder<AuthenticationSickFragment>() {

    override fun getPresenterFields(): List<PresenterField<AuthenticationSickFragment>> {
        return mutableListOf<PresenterField<AuthenticationSickFragment>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<AuthenticationSickFragment>("presenter", PresenterType.LOCAL, null, MvpAuthenticationSickPresenter::class.java) {

        override fun bind(target: AuthenticationSickFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpAuthenticationSickPresenter
        }

        override fun providePresenter(target: AuthenticationSickFragment): MvpPresenter<*> = target.createPresenter()
    }
}

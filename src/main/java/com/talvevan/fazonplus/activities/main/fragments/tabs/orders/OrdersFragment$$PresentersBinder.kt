package com.talvevan.fazonplus.activities.main.fragments.tabs.orders

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `OrdersFragment$$PresentersBinder` : PresenterBinder<OrdersFragment>() {

    override fun getPresenterFields(): List<PresenterField<OrdersFragment>> {
        return mutableListOf<PresenterField<OrdersFragment>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<OrdersFragment>("presenter", PresenterType.LOCAL, null, MvpOrdersPresenter::class.java) {

        override fun bind(target: OrdersFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpOrdersPresenter
        }

        override fun providePresenter(target: OrdersFragment): MvpPresenter<*> = target.providePresenter()
    }
}

/*
 * Tells the MVP library how to create CrystalsGoodsFragment's presenter and inject it: one LOCAL
 * field named "presenter" of type MvpCrystalsGoodsPresenter.
 */
package com.talvevan.fazonplus.activities.products.fragments.crystals

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

public class `CrystalsGoodsFragment$$PresentersBinder` : PresenterBinder<CrystalsGoodsFragment>() {
    override fun getPresenterFields(): List<PresenterField<CrystalsGoodsFragment>> {
        val presenterBinders = ArrayList<PresenterField<CrystalsGoodsFragment>>()
        presenterBinders.add(LocalPresenterBinder())
        return presenterBinders
    }

    public inner class LocalPresenterBinder
        : PresenterField<CrystalsGoodsFragment>("presenter", PresenterType.LOCAL, null,
            MvpCrystalsGoodsPresenter::class.java) {

        override fun providePresenter(delegated: CrystalsGoodsFragment): MvpPresenter<*> {
            // The fragment builds the presenter from its account component.
            return delegated.createPresenter()
        }

        override fun bind(delegated: CrystalsGoodsFragment, presenter: MvpPresenter<*>) {
            // Fills the fragment's lateinit presenter field; the cast throws ClassCastException
            // for any other presenter type.
            delegated.presenter = presenter as MvpCrystalsGoodsPresenter
        }
    }
}

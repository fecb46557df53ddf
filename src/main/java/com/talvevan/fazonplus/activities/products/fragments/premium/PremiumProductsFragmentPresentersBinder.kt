/*
 * Connects the fragment to its presenter for the MVP library: it declares one presenter field
 * named presenter, of local type and with no tag. That field builds the presenter through the
 * fragment's createPresenter and writes it back into the fragment's presenter property.
 */
package com.talvevan.fazonplus.activities.products.fragments.premium

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PremiumProductsFragment$$PresentersBinder` : PresenterBinder<PremiumProductsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<PremiumProductsFragment>> {
        val list = ArrayList<PresenterField<PremiumProductsFragment>>()
        list.add(PresenterBinding())
        return list
    }

    inner class PresenterBinding : PresenterField<PremiumProductsFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            MvpPremiumGoodsPresenter::class.java
    ) {
        override fun bind(target: PremiumProductsFragment, presenter: MvpPresenter<*>) {
            // The cast relies on providePresenter having produced this presenter type for the
            // field.
            target.presenter = presenter as MvpPremiumGoodsPresenter
        }

        override fun providePresenter(target: PremiumProductsFragment): MvpPresenter<*> {
            return target.createPresenter()
        }
    }
}

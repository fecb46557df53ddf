/*
 * Registers one presenter field with the Moxy MVP binder for SlotsGoodsFragment: a local presenter
 * named "presenter" that the fragment creates through providePresenter and that bind then stores
 * in the fragment's presenter property.
 */
package com.talvevan.fazonplus.activities.products.fragments.slots

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SlotsGoodsFragment$$PresentersBinder` : PresenterBinder<SlotsGoodsFragment>() {

    override fun getPresenterFields(): List<PresenterField<SlotsGoodsFragment>> {
        val newBinders = ArrayList<PresenterField<SlotsGoodsFragment>>()

        newBinders.add(PresenterBinding())

        return newBinders
    }

    inner class PresenterBinding : PresenterField<SlotsGoodsFragment>("presenter", PresenterType.LOCAL, null, MvpSlotsGoodsPresenter::class.java) {
        override fun bind(target: SlotsGoodsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the supplied presenter is not an
            // MvpSlotsGoodsPresenter.
            target.presenter = presenter as MvpSlotsGoodsPresenter
        }

        override fun providePresenter(target: SlotsGoodsFragment): MvpPresenter<*> = target.providePresenter()
    }
}

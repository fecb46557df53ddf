/*
 * Connects GiftCodeFragment to the MVP framework. It reports a single LOCAL presenter field named
 * "presenter". The framework gets instances from the fragment's providePresenter() and then hands
 * each one to bind(), which stores it in the fragment.
 */
package com.talvevan.fazonplus.activities.giftCode.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `GiftCodeFragment$$PresentersBinder` : PresenterBinder<GiftCodeFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GiftCodeFragment>> {
        val presenterBindings = ArrayList<PresenterField<GiftCodeFragment>>()
        presenterBindings.add(PresenterBinding())
        return presenterBindings
    }

    inner class PresenterBinding : PresenterField<GiftCodeFragment>(
            "presenter", PresenterType.LOCAL, null,
            MvpGiftCodePresenter::class.java
    ) {

        override fun bind(delegated: GiftCodeFragment, presenter: MvpPresenter<*>) {
            // An unchecked cast: it throws ClassCastException if the framework passes any other
            // presenter type.
            delegated.presenter = presenter as MvpGiftCodePresenter
        }

        override fun providePresenter(delegated: GiftCodeFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

}

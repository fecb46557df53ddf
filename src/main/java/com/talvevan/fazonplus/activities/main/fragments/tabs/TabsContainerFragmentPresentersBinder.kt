/*
 * Hands the fragment's presenter field to the MVP library: getPresenterFields returns one LOCAL
 * field named "presenter", whose providePresenter delegates to
 * TabsContainerFragment.providePresenter and whose bind casts the created presenter to
 * MvpTabsPresenter and assigns it to the fragment's lateinit presenter.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class TabsContainerFragmentPresentersBinder : PresenterBinder<TabsContainerFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<TabsContainerFragment>> {
        return mutableListOf<PresenterField<TabsContainerFragment>>().apply {
            add(PresenterInjector())
        }
    }

    inner class PresenterInjector : PresenterField<TabsContainerFragment>("presenter", PresenterType.LOCAL, null, MvpTabsPresenter::class.java) {
        override fun bind(target: TabsContainerFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MvpTabsPresenter
        }

        override fun providePresenter(delegate: TabsContainerFragment): MvpPresenter<*> {
            return delegate.providePresenter()
        }
    }
}

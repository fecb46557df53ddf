/*
 * On the first view attach, subscribes to login events and asks the view to update its fragment on
 * each event; the subscription is added to the presenter's disposables.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs

import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.navigation.AppNavigator

class MvpTabsPresenter(private val router: AppNavigator,
                       private val componentsManager: AppDependencies
) : MvpRxPresenter<MvpTabsView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val disp = componentsManager.loginEvents().subscribe { viewState.updateFragment() }
        addDisposable(disp)
    }
}

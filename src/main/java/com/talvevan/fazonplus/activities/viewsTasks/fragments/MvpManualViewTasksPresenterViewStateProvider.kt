/*
 * Supplies a new `MvpManualViewTasksView$$State` as the view state for
 * MvpManualViewTasksPresenter.
 */
package com.talvevan.fazonplus.activities.viewsTasks.fragments

import com.arellomobile.mvp.ViewStateProvider

class `MvpManualViewTasksPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState() = `MvpManualViewTasksView$$State`()
}

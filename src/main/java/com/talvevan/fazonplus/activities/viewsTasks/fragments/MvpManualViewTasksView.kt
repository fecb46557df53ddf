/*
 * Declares the calls the presenter makes on the screen: progress, content and retry visibility,
 * skip enablement, karma, the current task (null clears it) and the action button state.
 */
package com.talvevan.fazonplus.activities.viewsTasks.fragments

import com.arellomobile.mvp.MvpView
import com.talvevan.fazonplus.model.views.ManualViewTask

interface MvpManualViewTasksView: MvpView {

    fun setProgressVisible(visible: Boolean)
    fun setContentVisible(visible: Boolean)
    fun setRetryVisible(visible: Boolean)
    fun setSkipButtonEnabled(enabled: Boolean)
    fun setUserKarma(karma: Int)
    fun setTask(task: ManualViewTask?)
    fun setActionButtonState(state: ActionButtonState)

    /**
     * Only VIEW and REWARD carry a karma amount. MvpManualViewTasksPresenter never sends
     * HiddenState.
     */
    sealed class ActionButtonState {
        object HiddenState : ActionButtonState()
        data class VIEW(val karma: Int) : ActionButtonState()
        data class REWARD(val karma: Int) : ActionButtonState()
        object LoadingState : ActionButtonState()
        object ReadyState : ActionButtonState()
        object SkippedState : ActionButtonState()
    }
}

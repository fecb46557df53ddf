/*
 * Runs the manual view-task screen. On first attach it subscribes to three streams: the user's
 * points, rewards and the task state from the interactor. It turns each task state into a full set
 * of view settings through viewState. The click handlers pass the user's actions to the
 * interactor, and the screen then changes only through the subscribed streams.
 */
package com.talvevan.fazonplus.activities.viewsTasks.fragments

import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus

class MvpManualViewTasksPresenter(
    private val messageScope: String,
    private val userPointsRepository: UserPointsRepository,
    private val manualViewTasksInteractor: ViewTasksInteractor,
    private val userMessagesManager: ExtendedUserMessagesBus
) : MvpRxPresenter<MvpManualViewTasksView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Skip starts disabled and stays so until a Viewed, Rewarded or ConfirmError state enables
        // it.
        viewState.setSkipButtonEnabled(false)
        // If a value is present but its karma is empty, neither branch calls setUserKarma, so the
        // view keeps the karma it showed before.
        subscribeObservable(userPointsRepository.observeWithStart()) { option ->
            option.flatMap { it.karma }.map {
                viewState.setUserKarma(this)
            }
            // -1 when the user's points are not known
            option.ifEmpty { viewState.setUserKarma(-1) }
        }
        // Only the first component of each reward emission is used, and it is shown as a counter
        // under messageScope.
        subscribeObservable(manualViewTasksInteractor.observeRewards()) { (reward) ->
            userMessagesManager.showCounter(messageScope, reward)
        }
        // Only updates.current is read. Every branch except Idle sets task, content, progress,
        // retry, skip and action button together, so no flag from the previous state stays on
        // screen.
        subscribeObservable(manualViewTasksInteractor.observeState()) { updates ->
            val state = updates.current
            when (state) {
                is ViewTasksInteractor.ViewTaskState.Idle -> {
                    viewState.setTask(null)
                    // Idle is the only state in which the presenter starts loading by itself. It
                    // changes no visibility flag, so the flags stay as they were.
                    manualViewTasksInteractor.loadTasks()
                }
                is ViewTasksInteractor.ViewTaskState.Waiting -> {
                    viewState.setTask(null)
                    viewState.setRetryVisible(true)
                    viewState.setContentVisible(false)
                    viewState.setProgressVisible(false)
                    viewState.setSkipButtonEnabled(false)
                    // Waiting shows only retry. A press on the action button then reaches
                    // loadTasks through onActionClicked.
                    viewState.setActionButtonState(MvpManualViewTasksView.ActionButtonState.SkippedState)
                }
                is ViewTasksInteractor.ViewTaskState.Completed -> {
                    viewState.setTask(null)
                    viewState.setProgressVisible(true)
                    viewState.setContentVisible(false)
                    viewState.setRetryVisible(false)
                    viewState.setSkipButtonEnabled(false)
                    viewState.setActionButtonState(MvpManualViewTasksView.ActionButtonState.LoadingState)
                }
                is ViewTasksInteractor.ViewTaskState.LoadedUpdate -> {
                    viewState.setTask(state.task)
                    viewState.setContentVisible(true)
                    viewState.setProgressVisible(false)
                    viewState.setRetryVisible(false)
                    viewState.setSkipButtonEnabled(false)
                    viewState.setActionButtonState(MvpManualViewTasksView.ActionButtonState.ReadyState)
                }
                is ViewTasksInteractor.ViewTaskState.ViewedUpdate -> {
                    viewState.setTask(state.task)
                    viewState.setContentVisible(true)
                    viewState.setProgressVisible(false)
                    viewState.setRetryVisible(false)
                    viewState.setSkipButtonEnabled(true)
                    // The amount comes from the task, so a task with karmaReward 5 gives
                    // REWARD(5).
                    viewState.setActionButtonState(MvpManualViewTasksView.ActionButtonState.REWARD(state.task.karmaReward))
                }
                is ViewTasksInteractor.ViewTaskState.RewardedUpdate -> {
                    viewState.setTask(state.task)
                    viewState.setContentVisible(true)
                    viewState.setProgressVisible(false)
                    viewState.setRetryVisible(false)
                    viewState.setSkipButtonEnabled(true)
                    // Rewarded switches the button to VIEW with the same karmaReward amount.
                    viewState.setActionButtonState(MvpManualViewTasksView.ActionButtonState.VIEW(state.task.karmaReward))
                }
                is ViewTasksInteractor.ViewTaskState.ConfirmError -> {
                    viewState.setTask(state.task)
                    viewState.setContentVisible(true)
                    viewState.setProgressVisible(false)
                    viewState.setRetryVisible(false)
                    viewState.setSkipButtonEnabled(true)
                    // ConfirmError gets exactly the settings of ViewedUpdate, including the
                    // enabled skip button and REWARD.
                    viewState.setActionButtonState(MvpManualViewTasksView.ActionButtonState.REWARD(state.task.karmaReward))
                }
            }
        }
    }

    fun getLazyRegistry() {
        // Nothing is returned here. Any outcome can reach the screen only through the
        // observeRewards and observeState subscriptions.
        manualViewTasksInteractor.getReward()
    }

    fun onRegistryClicked() = getLazyRegistry()

    fun onActionClicked() {
        // The current state is not checked, so a press reloads tasks from any state.
        manualViewTasksInteractor.loadTasks()
    }

    fun onSkipClicked() {
        // Skip confirms the current task through the interactor instead of loading a new one.
        manualViewTasksInteractor.confirmTask()
    }
}

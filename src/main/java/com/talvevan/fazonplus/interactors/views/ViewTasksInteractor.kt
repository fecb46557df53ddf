package com.talvevan.fazonplus.interactors.views

import com.talvevan.fazonplus.interactors.ResourceSource
import com.talvevan.fazonplus.model.views.ManualViewTask
import io.reactivex.Observable

interface ViewTasksInteractor : ResourceSource<ViewTasksInteractor.ViewTaskState> {

    fun loadTasks()

    fun confirmTask()

    fun getReward()

    fun observeRewards(): Observable<Reward>

    /**
     * Idle, Waiting and Completed carry no data; the four task states carry the ManualViewTask
     * they refer to.
     */
    sealed class ViewTaskState {

        object Idle : ViewTaskState()
        object Waiting : ViewTaskState()
        object Completed : ViewTaskState()

        data class ERROR_CONFIRM_TASK(val task: ManualViewTask) : ViewTaskState()
        data class CONFIRMING_TASK(val task: ManualViewTask) : ViewTaskState()
        data class TASK_LOADED(val task: ManualViewTask) : ViewTaskState()
        data class CAN_GET_REWARD(val task: ManualViewTask) : ViewTaskState()

        companion object {
            /**
             * Gives Java callers a static ViewTaskState.IDLE field holding the same Idle instance.
             */
            @JvmField
            val IDLE: ViewTaskState = Idle
        }
    }

    /**
     * Karma granted for a completed view task, emitted through observeRewards().
     */
    data class Reward(val karma: Int)
}

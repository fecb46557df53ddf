/*
 * Declares a manual view task flow: load a task, confirm it, claim its reward, and end the work
 * with release. Progress comes out as ViewTaskState values through ResourceSource, and granted
 * karma comes out through observeRewards.
 */
package com.talvevan.fazonplus.interactors.views

import com.talvevan.fazonplus.interactors.ResourceSource
import com.talvevan.fazonplus.model.views.ManualViewTask
import io.reactivex.Observable

interface ViewTasksInteractor : ResourceSource<ViewTasksInteractor.ViewTaskState> {

    fun loadTasks()

    fun confirmTask()

    fun getReward()

    fun observeRewards(): Observable<Reward>

    /** Ends the task screen's scope: its jobs and subscriptions stop */
    fun release()

    /**
     * The object states carry no data, while the error and update states each carry the
     * ManualViewTask they concern.
     */
    sealed class ViewTaskState {

        object Idle : ViewTaskState()
        object Waiting : ViewTaskState()
        object Completed : ViewTaskState()

        data class ConfirmError(val task: ManualViewTask) : ViewTaskState()
        data class LoadedUpdate(val task: ManualViewTask) : ViewTaskState()
        data class RewardedUpdate(val task: ManualViewTask) : ViewTaskState()
        data class ViewedUpdate(val task: ManualViewTask) : ViewTaskState()

        companion object {
            /**
             * Exposes IDLE as a static field so Java code can read it without going through
             * Companion.
             */
            @JvmField
            val IDLE: ViewTaskState = Idle
        }
    }

    data class Reward(val karma: Int)
}

/*
 * Declares a two-step manual view task flow: prepare obtains a task, then complete submits it.
 * Completion returns a ConfirmResult that pairs a typed status with the raw JS method result.
 */
package com.talvevan.fazonplus.repositories

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.model.views.ManualViewTask

interface ManualViewTaskRepository {
    data class ConfirmResult(val status: ConfirmStatus, val jsResult: JsMethodResult)

    /**
     * Each status carries its numeric code privately. OK uses 0 and also holds the karma reward,
     * and UnknownStatus uses -1.
     */
    sealed class ConfirmStatus(private val code: Int) {
        object ResultCode1Status: ConfirmStatus(1)
        object ResultCode2Status: ConfirmStatus(2)
        object ResultCode3Status: ConfirmStatus(3)
        object ResultCode4Status: ConfirmStatus(4)
        object ResultCode5Status: ConfirmStatus(5)
        object ResultCode6Status: ConfirmStatus(6)
        object ResultCode7Status: ConfirmStatus(7)
        object ResultCode8Status: ConfirmStatus(8)
        object ResultCode9Status: ConfirmStatus(9)
        object ResultCode10Status: ConfirmStatus(10)
        object ResultCode11Status: ConfirmStatus(11)
        object UnknownStatus: ConfirmStatus(-1)
        data class OK(val karmaReward: Int): ConfirmStatus(0)
    }

    @Suppress("RedundantSuspendModifier")
    suspend fun prepareManualViewTask(): ManualViewTask

    @Suppress("RedundantSuspendModifier")
    suspend fun completeManualViewTask(task: ManualViewTask): ConfirmResult
}

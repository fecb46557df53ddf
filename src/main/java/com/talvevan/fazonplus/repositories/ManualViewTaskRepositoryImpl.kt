/*
 * Runs the manual view task flow over the Api, handing every raw JS method result to the entities
 * updater before reading it. Preparing builds a ManualViewTask from an OK result's JSON text and
 * data, and throws otherwise. Completing sends the task's raw JSON back and maps the result code
 * onto a ConfirmStatus.
 */
package com.talvevan.fazonplus.repositories

import android.annotation.SuppressLint
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.model.views.ManualViewTask
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException

class ManualViewTaskRepositoryImpl(
    private val api: Api,
    private val entitiesUpdater: JsMethodResultCallback
): ManualViewTaskRepository {
    companion object

    @SuppressLint("LongLogTag")
    override suspend fun prepareManualViewTask(): ManualViewTask {
        val jsResult = api.prepareManualViewTask()
        // The updater gets the result even when it is not OK, since the check on the next line
        // comes after this call.
        entitiesUpdater.onResult(jsResult)
        if (!jsResult.isOk) throw OtherJsMethodResultException(jsResult)

        // The task keeps the whole result as a JSON string plus its data. completeManualViewTask
        // later sends the task's rawJson back to the api.
        return ManualViewTask.of(jsResult.toJSONString(),
            jsResult.data)
    }

    @SuppressLint("LongLogTag")
    override suspend fun completeManualViewTask(task: ManualViewTask): ManualViewTaskRepository.ConfirmResult {
        val jsResult = api.completeManualViewTask(task.rawJson)
        entitiesUpdater.onResult(jsResult)
        // Codes 1 to 11 map one-to-one onto their objects. Any other code, such as 12 or -3,
        // becomes UnknownStatus instead of failing.
        val resultStatus = when (jsResult.resultCode) {
            0 -> {
                // Only code 0 reads the data; for example, data {"reward":{"karma":5}} yields
                // OK(5).
                val karmaReward = jsResult.data.getJSONObject("reward").getInt("karma")
                ManualViewTaskRepository.ConfirmStatus.OK(karmaReward)
            }
            1 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode1Status
            }
            2 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode2Status
            }
            3 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode3Status
            }
            4 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode4Status
            }
            5 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode5Status
            }
            6 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode6Status
            }
            7 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode7Status
            }
            8 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode8Status
            }
            9 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode9Status
            }
            10 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode10Status
            }
            11 -> {
                ManualViewTaskRepository.ConfirmStatus.ResultCode11Status
            }
            else -> {
                ManualViewTaskRepository.ConfirmStatus.UnknownStatus
            }
        }
        // The raw result travels with the status, so callers can read fields beyond the code.
        return ManualViewTaskRepository.ConfirmResult(resultStatus, jsResult)
    }
}

package com.talvevan.fazonplus.activities.viewsTasks.fragments

import com.talvevan.fazonplus.model.views.ManualViewTask
import unnamed.gl
import unnamed.gm
import unnamed.go

// Each call is queued in b_ as a command and applied to every view currently attached in b.
class `MvpManualViewTasksView$$State` : gl<MvpManualViewTasksView>(), MvpManualViewTasksView {

    override fun setContentVisible(visible: Boolean) {
        val command = SetContentVisibleCommand(visible)
        // This runs before the attached-view check, so the command goes to b_ even when no view is
        // attached.
        b_.a(command)
        // With b null or empty, b_.b is never reached for this command.
        if (b == null || b.isEmpty()) {
            return
        }

        for (view in b) {
            view.setContentVisible(visible)
        }
        // b_.b runs only after every attached view has received the value.
        b_.b(command)
    }

    override fun setRetryVisible(visible: Boolean) {
        val command = SetRetryVisibleCommand(visible)
        b_.a(command)
        if (b == null || b.isEmpty()) {
            return
        }

        for (view in b) {
            view.setRetryVisible(visible)
        }
        b_.b(command)
    }

    /**
     * Same order as the other setters: b_.a, then the views in b, then b_.b.
     */
    override fun setActionButtonState(state: MvpManualViewTasksView.ActionButtonState) {
        val command = SetActionButtonStateCommand(state)
        b_.a(command)
        if (b == null || b.isEmpty()) {
            return
        }

        for (view in b) {
            view.setActionButtonState(state)
        }
        b_.b(command)
    }

    override fun setSkipButtonEnabled(enabled: Boolean) {
        val command = SetSkipButtonEnabledCommand(enabled)
        b_.a(command)
        if (b == null || b.isEmpty()) {
            return
        }

        for (view in b) {
            view.setSkipButtonEnabled(enabled)
        }
        b_.b(command)
    }

    override fun setProgressVisible(visible: Boolean) {
        val command = SetProgressVisibleCommand(visible)
        b_.a(command)
        if (b == null || b.isEmpty()) {
            return
        }

        for (view in b) {
            view.setProgressVisible(visible)
        }
        b_.b(command)
    }

    override fun setUserKarma(karma: Int) {
        val command = SetUserKarmaCommand(karma)
        b_.a(command)
        if (b == null || b.isEmpty()) {
            return
        }

        for (view in b) {
            view.setUserKarma(karma)
        }
        b_.b(command)
    }

    /**
     * A null task goes through the same path as a real one, so the cleared task is recorded too.
     */
    override fun setTask(task: ManualViewTask?) {
        val command = SetTaskCommand(task)
        b_.a(command)
        if (b == null || b.isEmpty()) {
            return
        }

        for (view in b) {
            view.setTask(task)
        }
        b_.b(command)
    }


    /**
     * Each command keeps its argument so a can apply the same value to a view later. It also
     * passes the method name and go to gm.
     */
    class SetRetryVisibleCommand(val retryVisible: Boolean)
        : gm<MvpManualViewTasksView>("setRetryVisible", go::class.java) {

        override fun a(view: MvpManualViewTasksView) {
            view.setRetryVisible(retryVisible)
        }
    }

    class SetContentVisibleCommand(val contentVisible: Boolean)
        : gm<MvpManualViewTasksView>("setContentVisible", go::class.java) {

        override fun a(view: MvpManualViewTasksView) {
            view.setContentVisible(contentVisible)
        }
    }

    class SetProgressVisibleCommand(val progressVisible: Boolean)
        : gm<MvpManualViewTasksView>("setProgressVisible", go::class.java) {

        override fun a(view: MvpManualViewTasksView) {
            view.setProgressVisible(progressVisible)
        }
    }

    class SetSkipButtonEnabledCommand(val skipButtonEnabled: Boolean)
        : gm<MvpManualViewTasksView>("setSkipButtonEnabled", go::class.java) {

        override fun a(view: MvpManualViewTasksView) {
            view.setSkipButtonEnabled(skipButtonEnabled)
        }
    }

    class SetActionButtonStateCommand(val actionButtonState: MvpManualViewTasksView.ActionButtonState)
        : gm<MvpManualViewTasksView>("setActionButtonState", go::class.java) {

        override fun a(view: MvpManualViewTasksView) {
            view.setActionButtonState(actionButtonState)
        }
    }

    class SetUserKarmaCommand(val userKarma: Int)
        : gm<MvpManualViewTasksView>("setUserKarma", go::class.java) {

        override fun a(view: MvpManualViewTasksView) {
            view.setUserKarma(userKarma)
        }
    }

    /**
     * Keeps a nullable task, so applying it later can clear the view's task.
     */
    class SetTaskCommand(val task: ManualViewTask?)
        : gm<MvpManualViewTasksView>("setTask", go::class.java) {

        override fun a(view: MvpManualViewTasksView) {
            view.setTask(task)
        }
    }
}

/*
 * Wraps each MvpManualViewTasksView call in a command object that stores its argument, so the call
 * can later be applied again to a view. Every setter follows one pattern. It builds the command
 * and hands it to mViewCommands.beforeApply. If no view is attached it returns early. Otherwise it
 * calls each view and finishes with afterApply.
 */
package com.talvevan.fazonplus.activities.viewsTasks.fragments

import com.talvevan.fazonplus.model.views.ManualViewTask
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

// Each call is queued in mViewCommands as a command and applied to every view currently attached in b.
class `MvpManualViewTasksView$$State` : MvpViewState<MvpManualViewTasksView>(), MvpManualViewTasksView {

    override fun setContentVisible(visible: Boolean) {
        // The argument is captured in the command before any view is touched.
        val command = SetContentVisibleCommand(visible)
        // This runs before the attached-view check, so the command goes to mViewCommands even when no view is
        // attached.
        mViewCommands.beforeApply(command)
        // With mViews null or empty, mViewCommands.afterApply is never reached for this command.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Views are called in the iteration order of mViews. If a view throws, the loop stops
        // before afterApply.
        for (view in mViews) {
            view.setContentVisible(visible)
        }
        // mViewCommands.afterApply runs only after every attached view has received the value.
        mViewCommands.afterApply(command)
    }

    /**
     * Same steps as setContentVisible. Only the command class and the view method differ.
     */
    override fun setRetryVisible(visible: Boolean) {
        val command = SetRetryVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setRetryVisible(visible)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same order as the other setters: mViewCommands.beforeApply, then the views in mViews, then mViewCommands.afterApply.
     */
    override fun setActionButtonState(state: MvpManualViewTasksView.ActionButtonState) {
        val command = SetActionButtonStateCommand(state)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setActionButtonState(state)
        }
        mViewCommands.afterApply(command)
    }

    override fun setSkipButtonEnabled(enabled: Boolean) {
        val command = SetSkipButtonEnabledCommand(enabled)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setSkipButtonEnabled(enabled)
        }
        mViewCommands.afterApply(command)
    }

    override fun setProgressVisible(visible: Boolean) {
        val command = SetProgressVisibleCommand(visible)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setProgressVisible(visible)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * There is no range check. Any Int, including the presenter's -1, is recorded and forwarded as
     * given.
     */
    override fun setUserKarma(karma: Int) {
        val command = SetUserKarmaCommand(karma)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setUserKarma(karma)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * task may be null. The same null is stored in SetTaskCommand and passed to each view, and the
     * presenter uses it to clear the task.
     */
    override fun setTask(task: ManualViewTask?) {
        val command = SetTaskCommand(task)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setTask(task)
        }
        mViewCommands.afterApply(command)
    }


    /**
     * Each command keeps its argument so a can apply the same value to a view later. It also
     * passes the method name and AddToEndSingleStrategy to ViewCommand.
     */
    class SetRetryVisibleCommand(val retryVisible: Boolean)
        : ViewCommand<MvpManualViewTasksView>("setRetryVisible", AddToEndSingleStrategy::class.java) {

        /**
         * apply repeats the original view call with the argument saved in the command.
         */
        override fun apply(view: MvpManualViewTasksView) {
            view.setRetryVisible(retryVisible)
        }
    }

    /**
     * Under AddToEndSingleStrategy, repeated calls leave only the latest command of this kind
     * queued. A view attached later therefore gets the last visibility, not the whole history.
     */
    class SetContentVisibleCommand(val contentVisible: Boolean)
        : ViewCommand<MvpManualViewTasksView>("setContentVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MvpManualViewTasksView) {
            view.setContentVisible(contentVisible)
        }
    }

    class SetProgressVisibleCommand(val progressVisible: Boolean)
        : ViewCommand<MvpManualViewTasksView>("setProgressVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MvpManualViewTasksView) {
            view.setProgressVisible(progressVisible)
        }
    }

    class SetSkipButtonEnabledCommand(val skipButtonEnabled: Boolean)
        : ViewCommand<MvpManualViewTasksView>("setSkipButtonEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MvpManualViewTasksView) {
            view.setSkipButtonEnabled(skipButtonEnabled)
        }
    }

    /**
     * Holds the sealed ActionButtonState as given. For VIEW or REWARD, the karma amount travels
     * inside it.
     */
    class SetActionButtonStateCommand(val actionButtonState: MvpManualViewTasksView.ActionButtonState)
        : ViewCommand<MvpManualViewTasksView>("setActionButtonState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MvpManualViewTasksView) {
            view.setActionButtonState(actionButtonState)
        }
    }

    class SetUserKarmaCommand(val userKarma: Int)
        : ViewCommand<MvpManualViewTasksView>("setUserKarma", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MvpManualViewTasksView) {
            view.setUserKarma(userKarma)
        }
    }

    /**
     * Because task may be null, applying this command to a view later can also clear its task.
     */
    class SetTaskCommand(val task: ManualViewTask?)
        : ViewCommand<MvpManualViewTasksView>("setTask", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MvpManualViewTasksView) {
            view.setTask(task)
        }
    }
}

/*
 * Moxy view state for the authentication-sick screen. Each view method wraps its call in a
 * ViewCommand and passes it to mViewCommands.beforeApply before any view is checked, so the
 * command is recorded even when no view is attached. The call then reaches every attached view,
 * and afterApply runs only when at least one view exists. The recorded commands let a view that
 * attaches later receive the latest state.
 */
package com.talvevan.fazonplus.fragments.authenticationSick;

import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Presenters call this object in place of a real view and it forwards each call to the attached
 * views.
 */
public class MvpAuthenticationSickView$$State extends MvpViewState<MvpAuthenticationSickView> implements MvpAuthenticationSickView {
    @Override
    public void showStatusUpdating() {
        // The command is built first so that beforeApply records it whether or not any view is
        // attached.
        ShowStatusUpdatingCommand showStatusUpdatingCommand = new ShowStatusUpdatingCommand();
        mViewCommands.beforeApply(showStatusUpdatingCommand);
        // With no attached view, the method returns after recording the command and skips
        // afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        // Each attached view gets the same call with the same argument.
        for (MvpAuthenticationSickView viewCommand : mViews) { // Iterate listeners
            viewCommand.showStatusUpdating();
        }
        mViewCommands.afterApply(showStatusUpdatingCommand);
    }

    @Override
    public void hideStatusUpdating() {
        // Uses the same tag as ShowStatusUpdatingCommand, so show and hide are recorded under one
        // "updating_status_state" key.
        HideStatusUpdatingCommand hideStatusUpdatingCommand = new HideStatusUpdatingCommand();
        mViewCommands.beforeApply(hideStatusUpdatingCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : mViews) { // Iterate listeners
            viewCommand.hideStatusUpdating();
        }
        mViewCommands.afterApply(hideStatusUpdatingCommand);
    }

    @Override
    public void setBackPressEnabled(boolean enabled) {
        // With AddToEndSingleStrategy, a second call replaces the earlier queued command of the
        // same type. For example, false then true with no view attached leaves only true to
        // replay.
        SetBackPressEnabledCommand setBackPressEnabledCommand = new SetBackPressEnabledCommand(enabled);
        mViewCommands.beforeApply(setBackPressEnabledCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : mViews) { // Iterate listeners
            viewCommand.setBackPressEnabled(enabled);
        }
        mViewCommands.afterApply(setBackPressEnabledCommand);
    }

    @Override
    public void setButtonEnabled(boolean isEnabled) {
        SetButtonEnabledCommand setButtonEnabledCommand = new SetButtonEnabledCommand(isEnabled);
        mViewCommands.beforeApply(setButtonEnabledCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : mViews) { // Iterate listeners
            viewCommand.setButtonEnabled(isEnabled);
        }
        mViewCommands.afterApply(setButtonEnabledCommand);
    }

    @Override
    public void setMessage(String message) {
        // The message is stored in the command as given, including null, and replayed unchanged.
        SetMessageCommand setMessageCommand = new SetMessageCommand(message);
        mViewCommands.beforeApply(setMessageCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : mViews) { // Iterate listeners
            viewCommand.setMessage(message);
        }
        mViewCommands.afterApply(setMessageCommand);
    }

    @Override
    public void setButtonTimeout(long timeoutMillis) {
        // The timeout is passed through as a raw long with no range check.
        SetButtonTimeoutCommand setButtonTimeoutCommand = new SetButtonTimeoutCommand(timeoutMillis);
        mViewCommands.beforeApply(setButtonTimeoutCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : mViews) { // Iterate listeners
            viewCommand.setButtonTimeout(timeoutMillis);
        }
        mViewCommands.afterApply(setButtonTimeoutCommand);
    }

    /**
     * Records a show-updating call for later replay, tagged "updating_status_state" and handled by
     * SingleStateStrategy.
     */
    public class ShowStatusUpdatingCommand extends ViewCommand<MvpAuthenticationSickView> {
        ShowStatusUpdatingCommand() {
            super("updating_status_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.showStatusUpdating();
        }
    }

    /**
     * Has the same tag and strategy as ShowStatusUpdatingCommand, so the two are handled as one
     * updating state.
     */
    public class HideStatusUpdatingCommand extends ViewCommand<MvpAuthenticationSickView> {
        HideStatusUpdatingCommand() {
            super("updating_status_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.hideStatusUpdating();
        }
    }

    public class SetBackPressEnabledCommand extends ViewCommand<MvpAuthenticationSickView> {
        /**
         * Keeps the argument so apply can replay the exact call.
         */
        public final boolean enabled;

        SetBackPressEnabledCommand(boolean enabled) {
            // If setBackPressEnabled(false) and then setBackPressEnabled(true) arrive with no view
            // attached, only the true command stays queued.
            super("setBackPressEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.setBackPressEnabled(enabled);
        }
    }

    public class SetButtonEnabledCommand extends ViewCommand<MvpAuthenticationSickView> {
        public final boolean isEnabled;

        SetButtonEnabledCommand(boolean isEnabled) {
            super("setButtonEnabled", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.setButtonEnabled(isEnabled);
        }
    }

    public class SetMessageCommand extends ViewCommand<MvpAuthenticationSickView> {
        /**
         * Holds the message reference exactly as passed in.
         */
        public final String message;

        SetMessageCommand(String message) {
            super("setMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.setMessage(message);
        }
    }

    public class SetButtonTimeoutCommand extends ViewCommand<MvpAuthenticationSickView> {
        /**
         * Holds the timeout value for replay, in whatever unit the caller passed.
         */
        public final long timeoutMillis;

        SetButtonTimeoutCommand(long timeoutMillis) {
            super("setButtonTimeout", AddToEndSingleStrategy.class);
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.setButtonTimeout(timeoutMillis);
        }
    }
}

package com.talvevan.fazonplus.fragments.authenticationSick;

import unnamed.SingleStateStrategy;
import unnamed.TimeoutStateStrategy;
import unnamed.ValueStateStrategy;
import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;

/**
 * Each call is wrapped in a command, passed to viewCommands, then forwarded to every attached
 * view. The same pattern repeats in every method below.
 */
public class MvpAuthenticationSickView$$State extends ViewStateSupplier<MvpAuthenticationSickView> implements MvpAuthenticationSickView {
    @Override
    public void showStatusUpdating() {
        ShowStatusUpdatingCommand showStatusUpdatingCommand = new ShowStatusUpdatingCommand();
        // This runs before the view check, so the command is recorded even when no view is
        // attached.
        viewCommands.beforeApply(showStatusUpdatingCommand);
        // With no attached view the method returns here and afterApply is never reached.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : views) { // Iterate listeners
            viewCommand.showStatusUpdating();
        }
        // Reached only after at least one view has received the call.
        viewCommands.afterApply(showStatusUpdatingCommand);
    }

    @Override
    public void hideStatusUpdating() {
        HideStatusUpdatingCommand hideStatusUpdatingCommand = new HideStatusUpdatingCommand();
        viewCommands.beforeApply(hideStatusUpdatingCommand);
        if (views == null || views.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : views) { // Iterate listeners
            viewCommand.hideStatusUpdating();
        }
        viewCommands.afterApply(hideStatusUpdatingCommand);
    }

    @Override
    public void setBackPressEnabled(boolean enabled) {
        SetBackPressEnabledCommand setBackPressEnabledCommand = new SetBackPressEnabledCommand(enabled);
        viewCommands.beforeApply(setBackPressEnabledCommand);
        if (views == null || views.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : views) { // Iterate listeners
            viewCommand.setBackPressEnabled(enabled);
        }
        viewCommands.afterApply(setBackPressEnabledCommand);
    }

    @Override
    public void setButtonEnabled(boolean isEnabled) {
        SetButtonEnabledCommand setButtonEnabledCommand = new SetButtonEnabledCommand(isEnabled);
        viewCommands.beforeApply(setButtonEnabledCommand);
        if (views == null || views.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : views) { // Iterate listeners
            viewCommand.setButtonEnabled(isEnabled);
        }
        viewCommands.afterApply(setButtonEnabledCommand);
    }

    @Override
    public void setMessage(String message) {
        SetMessageCommand setMessageCommand = new SetMessageCommand(message);
        viewCommands.beforeApply(setMessageCommand);
        if (views == null || views.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : views) { // Iterate listeners
            viewCommand.setMessage(message);
        }
        viewCommands.afterApply(setMessageCommand);
    }

    @Override
    public void setButtonTimeout(long timeoutMillis) {
        SetButtonTimeoutCommand setButtonTimeoutCommand = new SetButtonTimeoutCommand(timeoutMillis);
        viewCommands.beforeApply(setButtonTimeoutCommand);
        if (views == null || views.isEmpty()) {
            return;
        }
        for (MvpAuthenticationSickView viewCommand : views) { // Iterate listeners
            viewCommand.setButtonTimeout(timeoutMillis);
        }
        viewCommands.afterApply(setButtonTimeoutCommand);
    }

    /**
     * Uses the same tag, "updating_status_state", as HideStatusUpdatingCommand. Both go through
     * SingleStateStrategy under one key, so renaming either tag splits the show/hide pair.
     */
    public class ShowStatusUpdatingCommand extends ViewStateCommand<MvpAuthenticationSickView> {
        ShowStatusUpdatingCommand() {
            super("updating_status_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.showStatusUpdating();
        }
    }

    /**
     * Paired with ShowStatusUpdatingCommand by the shared tag; keep both tags equal.
     */
    public class HideStatusUpdatingCommand extends ViewStateCommand<MvpAuthenticationSickView> {
        HideStatusUpdatingCommand() {
            super("updating_status_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.hideStatusUpdating();
        }
    }

    public class SetBackPressEnabledCommand extends ViewStateCommand<MvpAuthenticationSickView> {
        /**
         * Kept so that apply repeats the call with the original argument.
         */
        public final boolean enabled;

        SetBackPressEnabledCommand(boolean enabled) {
            // The tag matches the method name. Each Set command has its own tag with
            // ValueStateStrategy, so these do not share a key.
            super("setBackPressEnabled", ValueStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.setBackPressEnabled(enabled);
        }
    }

    public class SetButtonEnabledCommand extends ViewStateCommand<MvpAuthenticationSickView> {
        public final boolean isEnabled;

        SetButtonEnabledCommand(boolean isEnabled) {
            super("setButtonEnabled", ValueStateStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.setButtonEnabled(isEnabled);
        }
    }

    public class SetMessageCommand extends ViewStateCommand<MvpAuthenticationSickView> {
        public final String message;

        SetMessageCommand(String message) {
            super("setMessage", ValueStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.setMessage(message);
        }
    }

    public class SetButtonTimeoutCommand extends ViewStateCommand<MvpAuthenticationSickView> {
        public final long timeoutMillis;

        SetButtonTimeoutCommand(long timeoutMillis) {
            // This is the only command in this class that uses TimeoutStateStrategy instead of
            // ValueStateStrategy.
            super("setButtonTimeout", TimeoutStateStrategy.class);
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void apply(MvpAuthenticationSickView mvpView) {
            mvpView.setButtonTimeout(timeoutMillis);
        }
    }
}

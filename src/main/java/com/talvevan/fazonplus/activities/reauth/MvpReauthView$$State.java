/*
 * Each call on the reauthentication view becomes a command holding its arguments, which goes to
 * mViewCommands.beforeApply. The method stops there when no view is attached; otherwise it calls
 * every attached view, then afterApply. Three strategies are used. AddToEndStrategy keeps every
 * setter call for replay in order. SingleStateStrategy is shared by the progress and content
 * commands under the tag content_state. OneExecutionStateStrategy delivers the two notices once. A
 * view that attaches later has the queued commands replayed through their apply methods.
 */
package com.talvevan.fazonplus.activities.reauth;

import com.talvevan.fazonplus.model.account.AccountInfo;

import java.util.List;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import unnamed.SingleStateStrategy;
import kotlin.jvm.functions.Function1;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Records each view call as a command and forwards it to the attached views, if any.
 */
public class MvpReauthView$$State extends MvpViewState<MvpReauthView> implements MvpReauthView {

    public class AccountsCommand extends ViewCommand<MvpReauthView> {
        public final List<AccountInfo> accounts;

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list appear on
         * replay.
         */
        AccountsCommand(List<AccountInfo> accounts) {
            super("setAccounts", AddToEndStrategy.class);
            this.accounts = accounts;
        }

        @Override
        public void apply(MvpReauthView mvpView) {
            mvpView.setAccounts(accounts);
        }
    }

    @Override
    public void setAccounts(List<AccountInfo> accounts) {
        AccountsCommand command = new AccountsCommand(accounts);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpReauthView view : mViews) {
            view.setAccounts(accounts);
        }

        mViewCommands.afterApply(command);
    }

    public class MessageCommand extends ViewCommand<MvpReauthView> {
        public final int message;

        /**
         * Stores the int exactly as given; nothing in this class checks or resolves it.
         */
        MessageCommand(int message) {
            super("setMessage", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MvpReauthView mvpView) {
            mvpView.setMessage(message);
        }
    }

    @Override
    public void setMessage(int message) {
        MessageCommand command = new MessageCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpReauthView view : mViews) {
            view.setMessage(message);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Every call is appended, so setBackPressedEnabled(false) followed by
     * setBackPressedEnabled(true) replays to a new view as false and then true.
     */
    public class BackPressedEnabledCommand extends ViewCommand<MvpReauthView> {
        public final boolean backPressedEnabled;

        BackPressedEnabledCommand(boolean backPressedEnabled) {
            super("setBackPressedEnabled", AddToEndStrategy.class);
            this.backPressedEnabled = backPressedEnabled;
        }

        @Override
        public void apply(MvpReauthView mvpView) {
            mvpView.setBackPressedEnabled(backPressedEnabled);
        }
    }

    @Override
    public void setBackPressedEnabled(boolean backPressedEnabled) {
        BackPressedEnabledCommand command = new BackPressedEnabledCommand(backPressedEnabled);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpReauthView view : mViews) {
            view.setBackPressedEnabled(backPressedEnabled);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Shares the tag content_state and SingleStateStrategy with ContentStateCommand; every other
     * command here is tagged with its method name.
     */
    public class ProgressStateCommand extends ViewCommand<MvpReauthView> {

        ProgressStateCommand() {
            super("content_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpReauthView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Also reached through MvpReauthView's default showProgressBlock, which this class does not
     * override, so that call records a ProgressStateCommand too.
     */
    @Override
    public void showProgress() {
        ProgressStateCommand command = new ProgressStateCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpReauthView view : mViews) {
            view.showProgress();
        }

        mViewCommands.afterApply(command);
    }

    public class ContentStateCommand extends ViewCommand<MvpReauthView> {

        ContentStateCommand() {
            super("content_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpReauthView mvpView) {
            mvpView.showContent();
        }
    }

    @Override
    public void showContent() {
        ContentStateCommand command = new ContentStateCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpReauthView view : mViews) {
            view.showContent();
        }

        mViewCommands.afterApply(command);
    }

    public class DoneButtonEnabledCommand extends ViewCommand<MvpReauthView> {
        public final boolean doneButtonEnabled;

        DoneButtonEnabledCommand(boolean doneButtonEnabled) {
            super("setDoneButtonEnabled", AddToEndStrategy.class);
            this.doneButtonEnabled = doneButtonEnabled;
        }

        @Override
        public void apply(MvpReauthView mvpView) {
            mvpView.setDoneButtonEnabled(doneButtonEnabled);
        }
    }

    @Override
    public void setDoneButtonEnabled(boolean doneButtonEnabled) {
        DoneButtonEnabledCommand command = new DoneButtonEnabledCommand(doneButtonEnabled);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpReauthView view : mViews) {
            view.setDoneButtonEnabled(doneButtonEnabled);
        }

        mViewCommands.afterApply(command);
    }

    public class AccountReauthStatusProviderCommand extends ViewCommand<MvpReauthView> {
        /**
         * Holds the function object itself, and each replay hands that same instance to a newly
         * attached view. It therefore must stay usable for as long as the command can remain
         * queued.
         */
        public final Function1<? super Long, ? extends AccountReauthStatus> provider;

        AccountReauthStatusProviderCommand(Function1<? super Long, ? extends AccountReauthStatus> accountReauthStatusProvider) {
            super("setAccountReauthStatusProvider", AddToEndStrategy.class);
            this.provider = accountReauthStatusProvider;
        }

        @Override
        public void apply(MvpReauthView mvpView) {
            mvpView.setAccountReauthStatusProvider(provider);
        }
    }

    @Override
    public void setAccountReauthStatusProvider(Function1<? super Long, ? extends AccountReauthStatus> provider) {
        AccountReauthStatusProviderCommand command = new AccountReauthStatusProviderCommand(provider);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpReauthView view : mViews) {
            view.setAccountReauthStatusProvider(provider);
        }

        mViewCommands.afterApply(command);
    }

    public class UserMessagesEnabledCommand extends ViewCommand<MvpReauthView> {
        public final boolean userMessagesEnabled;

        UserMessagesEnabledCommand(boolean userMessagesEnabled) {
            super("setUserMessagesEnabled", AddToEndStrategy.class);
            this.userMessagesEnabled = userMessagesEnabled;
        }

        @Override
        public void apply(MvpReauthView mvpView) {
            mvpView.setUserMessagesEnabled(userMessagesEnabled);
        }
    }

    /**
     * The parameter is named enabled here but stored in the command's userMessagesEnabled field
     * for replay.
     */
    @Override
    public void setUserMessagesEnabled(boolean enabled) {
        UserMessagesEnabledCommand command = new UserMessagesEnabledCommand(enabled);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpReauthView view : mViews) {
            view.setUserMessagesEnabled(enabled);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * OneExecutionStateStrategy adds the command in beforeApply and removes it in afterApply, so
     * once delivered, the notice is not replayed.
     */
    public class NotAllAccountsReauthenticatedNoticeCommand extends ViewCommand<MvpReauthView> {

        NotAllAccountsReauthenticatedNoticeCommand() {
            super("noticeNotAllAccountsReauthenticated", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpReauthView mvpView) {
            mvpView.noticeNotAllAccountsReauthenticated();
        }
    }

    @Override
    public void noticeNotAllAccountsReauthenticated() {
        NotAllAccountsReauthenticatedNoticeCommand command = new NotAllAccountsReauthenticatedNoticeCommand();
        mViewCommands.beforeApply(command);

        // The early return matters here: afterApply is skipped, so the notice stays queued. It is
        // delivered to the next view that attaches and then removed.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpReauthView view : mViews) {
            view.noticeNotAllAccountsReauthenticated();
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Handled like the notice above. It takes no arguments, so the command stores nothing.
     */
    public class NoReauthenticatedAccountsNoticeCommand extends ViewCommand<MvpReauthView> {

        NoReauthenticatedAccountsNoticeCommand() {
            super("noticeNoReauthenticatedAccounts", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpReauthView mvpView) {
            mvpView.noticeNoReauthenticatedAccounts();
        }
    }

    @Override
    public void noticeNoReauthenticatedAccounts() {
        NoReauthenticatedAccountsNoticeCommand command = new NoReauthenticatedAccountsNoticeCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpReauthView view : mViews) {
            view.noticeNoReauthenticatedAccounts();
        }

        // Example: with two views attached, both get the notice, then afterApply drops it, so a
        // third view attaching afterwards never sees it.
        mViewCommands.afterApply(command);
    }
}

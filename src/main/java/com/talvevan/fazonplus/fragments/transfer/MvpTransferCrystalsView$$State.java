/*
 * Records each call made on a MvpTransferCrystalsView as a command, forwards it to the views
 * attached now, and lets Moxy's MvpViewState keep commands in mViewCommands so they can be
 * replayed to a view that attaches later. Each abstract interface method has a public
 * implementation here plus a non-static inner ViewCommand subclass. That subclass's constructor
 * fixes a tag and a strategy class, and its apply repeats the call with the stored argument. The
 * strategy class decides what is kept: AddToEndSingleStrategy keeps the newest command of a type
 * at the end of the queue, OneExecutionStateStrategy keeps a command until it runs once, and
 * SkipStrategy keeps nothing.
 */
package com.talvevan.fazonplus.fragments.transfer;

import com.talvevan.fazonplus.model.FaveUserEntity;
import com.talvevan.fazonplus.model.bundle.BundleAccount;
import com.talvevan.fazonplus.model.transferCrystals.CrystalsTransferTransaction;

import java.util.List;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

/**
 * Реализация стейта для {@link MvpTransferCrystalsView}
 */
public class MvpTransferCrystalsView$$State extends MvpViewState<MvpTransferCrystalsView>
        implements MvpTransferCrystalsView {


    /**
     * Every method in this class follows the same order. It builds a new command and always passes
     * it to mViewCommands.beforeApply. Only when mViews is non-null and non-empty does it call the same method on each view
     * in mViews, then pass that command to mViewCommands.afterApply. With no views, no view method runs and mViewCommands.afterApply is
     * skipped; only the mViewCommands.beforeApply call remains.
     */
    @Override
    public void showTransferCrystalsStatus() {
        ShowTransferCrystalsStatusCommand showTransferCrystalsStatusCommand = new ShowTransferCrystalsStatusCommand();
        // A new command is created on every call, even when the method takes no arguments. This
        // means mViewCommands.beforeApply and mViewCommands.afterApply always receive the same instance.
        mViewCommands.beforeApply(showTransferCrystalsStatusCommand);

        // The null check comes before isEmpty, so a null mViews is skipped rather than causing a
        // NullPointerException.
        if (mViews != null && !mViews.isEmpty()) {
            // Attached views are called directly with the method's own arguments rather than
            // through the command's apply, so each gets the call once here, and the queued copy
            // serves views that attach afterwards.
            for (MvpTransferCrystalsView view : mViews) {
                view.showTransferCrystalsStatus();
            }

            // mViewCommands.afterApply runs once after the loop, not once per view. If any view call throws, mViewCommands.afterApply is
            // never reached for this command.
            mViewCommands.afterApply(showTransferCrystalsStatusCommand);
        }
    }

    /**
     * Carries no arguments, so two instances differ only by identity; apply just repeats the show
     * call on whichever view it is given.
     */
    public class ShowTransferCrystalsStatusCommand extends ViewCommand<MvpTransferCrystalsView> {
        ShowTransferCrystalsStatusCommand() {
            // The tag and AddToEndSingleStrategy.class here are identical to those in
            // HideTransferCrystalsStatusCommand. The two commands differ only in which view method
            // a calls, so a change to one tag or class should be made to both.
            super("transfer_crystals_status", AddToEndSingleStrategy.class);
        }

        /**
         * apply is what Moxy uses when it replays the queued command to a view that attaches
         * later; it must call the same view method as the outer method, or a restored view would
         * end up in a different state from the live ones.
         */
        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.showTransferCrystalsStatus();
        }
    }

    @Override
    public void hideTransferCrystalsStatus() {
        // Like the show command, this one stays queued after afterApply, so a view that attaches
        // after a hide is brought to the hidden state on replay.
        HideTransferCrystalsStatusCommand hideTransferCrystalsStatusCommand = new HideTransferCrystalsStatusCommand();
        mViewCommands.beforeApply(hideTransferCrystalsStatusCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.hideTransferCrystalsStatus();
            }

            mViewCommands.afterApply(hideTransferCrystalsStatusCommand);
        }
    }

    public class HideTransferCrystalsStatusCommand extends ViewCommand<MvpTransferCrystalsView> {
        HideTransferCrystalsStatusCommand() {
            super("transfer_crystals_status", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.hideTransferCrystalsStatus();
        }
    }

    @Override
    public void setFaveUsers(List<FaveUserEntity> users) {
        // The list reference goes into the command unchanged; a null or empty list is passed
        // through without any check, both to the views here and again on replay.
        SetFaveUsersCommand setFaveUsersCommand = new SetFaveUsersCommand(users);
        mViewCommands.beforeApply(setFaveUsersCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setFaveUsers(users);
            }

            mViewCommands.afterApply(setFaveUsersCommand);
        }
    }

    public class SetFaveUsersCommand extends ViewCommand<MvpTransferCrystalsView> {
        /**
         * Holds the caller's list object itself, not a copy, so if the caller later changes that
         * list, a view attaching afterwards sees the changed contents on replay.
         */
        public final List<FaveUserEntity> faveUsers;


        SetFaveUsersCommand(List<FaveUserEntity> faveUsers) {
            // As with most AddToEndSingleStrategy.class commands here, the tag is the view method's own name.
            super("setFaveUsers", AddToEndSingleStrategy.class);
            this.faveUsers = faveUsers;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setFaveUsers(faveUsers);
        }
    }

    @Override
    public void setBundleAccounts(List<BundleAccount> bundleAccounts) {
        // Same shape as setFaveUsers: the bundleAccounts reference is stored in the command and
        // also handed to each attached view.
        SetBundleAccountsCommand setBundleAccountsCommand = new SetBundleAccountsCommand(bundleAccounts);
        mViewCommands.beforeApply(setBundleAccountsCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setBundleAccounts(bundleAccounts);
            }

            mViewCommands.afterApply(setBundleAccountsCommand);
        }
    }

    public class SetBundleAccountsCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final List<BundleAccount> bundleAccounts;


        SetBundleAccountsCommand(List<BundleAccount> bundleAccounts) {
            super("setBundleAccounts", AddToEndSingleStrategy.class);
            this.bundleAccounts = bundleAccounts;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setBundleAccounts(bundleAccounts);
        }
    }

    @Override
    public void setReceiverAvatarURL(String url) {
        // The URL string is neither checked nor changed here; a null url is stored and later
        // replayed as null.
        SetReceiverAvatarUrlCommand setReceiverAvatarUrlCommand = new SetReceiverAvatarUrlCommand(url);
        mViewCommands.beforeApply(setReceiverAvatarUrlCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setReceiverAvatarURL(url);
            }

            mViewCommands.afterApply(setReceiverAvatarUrlCommand);
        }
    }

    public class SetReceiverAvatarUrlCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final String receiverAvatarUrl;


        SetReceiverAvatarUrlCommand(String receiverAvatarUrl) {
            super("setReceiverAvatarURL", AddToEndSingleStrategy.class);
            this.receiverAvatarUrl = receiverAvatarUrl;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setReceiverAvatarURL(receiverAvatarUrl);
        }
    }

    @Override
    public void setMaxAmountCrystals(int max) {
        // An int is captured by value at call time. For example, setMaxAmountCrystals(100)
        // followed by setMaxAmountCrystals(50) produces two separate commands holding 100 and 50,
        // and both go to mViewCommands.beforeApply.
        SetMaxAmountCrystalsCommand setMaxAmountCrystalsCommand = new SetMaxAmountCrystalsCommand(max);
        mViewCommands.beforeApply(setMaxAmountCrystalsCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                // Attached views receive the raw max value; this class makes no range check and no
                // comparison with the minimum.
                view.setMaxAmountCrystals(max);
            }

            mViewCommands.afterApply(setMaxAmountCrystalsCommand);
        }
    }

    /**
     * Holds the int by value, so unlike the list commands, nothing the caller does after the call
     * can change what is replayed.
     */
    public class SetMaxAmountCrystalsCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final int maxAmountCrystals;


        SetMaxAmountCrystalsCommand(int maxAmountCrystals) {
            super("setMaxAmountCrystals", AddToEndSingleStrategy.class);
            this.maxAmountCrystals = maxAmountCrystals;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setMaxAmountCrystals(maxAmountCrystals);
        }
    }

    @Override
    public void setMinAmountCrystals(int min) {
        // For example, setMinAmountCrystals(200) after setMaxAmountCrystals(100) records two
        // commands holding 200 and 100 unchanged; keeping min at or below max is left to the
        // caller and the views.
        SetMinAmountCrystalsCommand setMinAmountCrystalsCommand = new SetMinAmountCrystalsCommand(min);
        mViewCommands.beforeApply(setMinAmountCrystalsCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setMinAmountCrystals(min);
            }

            mViewCommands.afterApply(setMinAmountCrystalsCommand);
        }
    }

    public class SetMinAmountCrystalsCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final int minAmountCrystals;


        SetMinAmountCrystalsCommand(int minAmountCrystals) {
            super("setMinAmountCrystals", AddToEndSingleStrategy.class);
            this.minAmountCrystals = minAmountCrystals;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setMinAmountCrystals(minAmountCrystals);
        }
    }

    @Override
    public void setAmountCrystals(int amount) {
        // Because this command uses OneExecutionStateStrategy, it behaves differently from the
        // other int setters. With a view attached, afterApply drops it from the queue once the
        // loop ends, so a view attaching later does not get this amount again. With no view
        // attached, afterApply is skipped and the command stays queued. The first view to attach
        // then receives setAmountCrystals once on replay, and the command is removed.
        SetAmountCrystalsCommand setAmountCrystalsCommand = new SetAmountCrystalsCommand(amount);
        mViewCommands.beforeApply(setAmountCrystalsCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setAmountCrystals(amount);
            }

            mViewCommands.afterApply(setAmountCrystalsCommand);
        }
    }

    public class SetAmountCrystalsCommand extends ViewCommand<MvpTransferCrystalsView> {
        /**
         * Stored only for that one deferred delivery; once the command has run through the queue,
         * this value is no longer replayed.
         */
        public final int amountCrystals;


        SetAmountCrystalsCommand(int amountCrystals) {
            // Only this command and OnCrystalsSendCommand pass OneExecutionStateStrategy.class; the other data setters
            // pass AddToEndSingleStrategy.class.
            super("setAmountCrystals", OneExecutionStateStrategy.class);
            this.amountCrystals = amountCrystals;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setAmountCrystals(amountCrystals);
        }
    }

    @Override
    public void setSendButtonEnabled(boolean enable) {
        // A boolean is captured per call. For example, setSendButtonEnabled(false) then
        // setSendButtonEnabled(true) leaves the later command queued holding true, so a view
        // attaching later sees the button enabled.
        SetSendButtonEnabledCommand setSendButtonEnabledCommand = new SetSendButtonEnabledCommand(enable);
        mViewCommands.beforeApply(setSendButtonEnabledCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setSendButtonEnabled(enable);
            }

            mViewCommands.afterApply(setSendButtonEnabledCommand);
        }
    }

    public class SetSendButtonEnabledCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final boolean sendButtonEnabled;


        SetSendButtonEnabledCommand(boolean sendButtonEnabled) {
            super("setSendButtonEnabled", AddToEndSingleStrategy.class);
            this.sendButtonEnabled = sendButtonEnabled;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setSendButtonEnabled(sendButtonEnabled);
        }
    }

    @Override
    public void setFee(String fee) {
        // The fee arrives already as a String, so any formatting happens before this call; the
        // text is stored and replayed exactly as given.
        SetFeeCommand setFeeCommand = new SetFeeCommand(fee);
        mViewCommands.beforeApply(setFeeCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setFee(fee);
            }

            mViewCommands.afterApply(setFeeCommand);
        }
    }

    public class SetFeeCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final String fee;


        SetFeeCommand(String fee) {
            super("setFee", AddToEndSingleStrategy.class);
            this.fee = fee;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setFee(fee);
        }
    }

    @Override
    public void showUpdatingTransactionsStatus() {
        // Show and hide of the updating status both stay queued, and each new command goes to the
        // end, so the one called most recently is replayed last and decides what a later view
        // shows.
        ShowUpdatingTransactionsStatusCommand showUpdatingTransactionsStatusCommand = new ShowUpdatingTransactionsStatusCommand();
        mViewCommands.beforeApply(showUpdatingTransactionsStatusCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.showUpdatingTransactionsStatus();
            }

            mViewCommands.afterApply(showUpdatingTransactionsStatusCommand);
        }
    }

    public class ShowUpdatingTransactionsStatusCommand extends ViewCommand<MvpTransferCrystalsView> {
        ShowUpdatingTransactionsStatusCommand() {
            // The tag "updating_transactions_status" and AddToEndSingleStrategy.class are shared with
            // HideUpdatingTransactionsStatusCommand, following the same pairing as the transfer
            // status commands.
            super("updating_transactions_status", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.showUpdatingTransactionsStatus();
        }
    }

    @Override
    public void hideUpdatingTransactionsStatus() {
        HideUpdatingTransactionsStatusCommand hideUpdatingTransactionsStatusCommand = new HideUpdatingTransactionsStatusCommand();
        mViewCommands.beforeApply(hideUpdatingTransactionsStatusCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.hideUpdatingTransactionsStatus();
            }

            mViewCommands.afterApply(hideUpdatingTransactionsStatusCommand);
        }
    }

    public class HideUpdatingTransactionsStatusCommand extends ViewCommand<MvpTransferCrystalsView> {
        HideUpdatingTransactionsStatusCommand() {
            super("updating_transactions_status", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.hideUpdatingTransactionsStatus();
        }
    }

    @Override
    public void setTransactions(List<CrystalsTransferTransaction> toList) {
        // The parameter named toList is stored in the command field transactions; both refer to
        // the same list object the caller passed.
        SetTransactionsCommand setTransactionsCommand = new SetTransactionsCommand(toList);
        mViewCommands.beforeApply(setTransactionsCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setTransactions(toList);
            }

            mViewCommands.afterApply(setTransactionsCommand);
        }
    }

    public class SetTransactionsCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final List<CrystalsTransferTransaction> transactions;


        SetTransactionsCommand(List<CrystalsTransferTransaction> transactions) {
            // This is the only data command whose tag is not its method name ("transactions"
            // instead of "setTransactions"). It is also the only one passing AddToEndSingleStrategy.class, the class
            // the show/hide pairs use.
            super("transactions", AddToEndSingleStrategy.class);
            this.transactions = transactions;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setTransactions(transactions);
        }
    }

    @Override
    public void setReceiverShortLink(String shortLink) {
        // With SkipStrategy, beforeApply and afterApply keep nothing in the queue, so the short
        // link reaches only the views attached at this moment. If mViews is empty, the value is
        // dropped, and a view attaching later never receives it.
        SetReceiverShortLinkCommand setReceiverShortLinkCommand = new SetReceiverShortLinkCommand(shortLink);
        mViewCommands.beforeApply(setReceiverShortLinkCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setReceiverShortLink(shortLink);
            }

            mViewCommands.afterApply(setReceiverShortLinkCommand);
        }
    }

    public class SetReceiverShortLinkCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final String receiverShortLink;


        SetReceiverShortLinkCommand(String receiverShortLink) {
            // SkipStrategy.class is used only here and in OnReceiverShortLinkFieldEmptyCommand, but the two
            // tags differ.
            super("setReceiverShortLink", SkipStrategy.class);
            this.receiverShortLink = receiverShortLink;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setReceiverShortLink(receiverShortLink);
        }
    }

    @Override
    public void showCreateFaveState() {
        // The create-fave show and hide pair follows the same most-recent-call-replayed-last order
        // as the updating status pair.
        ShowCreateFaveStateCommand showCreateFaveStateCommand = new ShowCreateFaveStateCommand();
        mViewCommands.beforeApply(showCreateFaveStateCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.showCreateFaveState();
            }

            mViewCommands.afterApply(showCreateFaveStateCommand);
        }
    }

    public class ShowCreateFaveStateCommand extends ViewCommand<MvpTransferCrystalsView> {
        ShowCreateFaveStateCommand() {
            // The tag "create_fave_state" and AddToEndSingleStrategy.class are shared with HideCreateFaveStateCommand.
            super("create_fave_state", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.showCreateFaveState();
        }
    }

    @Override
    public void hideCreateFaveState() {
        HideCreateFaveStateCommand hideCreateFaveStateCommand = new HideCreateFaveStateCommand();
        mViewCommands.beforeApply(hideCreateFaveStateCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.hideCreateFaveState();
            }

            mViewCommands.afterApply(hideCreateFaveStateCommand);
        }
    }

    public class HideCreateFaveStateCommand extends ViewCommand<MvpTransferCrystalsView> {
        HideCreateFaveStateCommand() {
            super("create_fave_state", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.hideCreateFaveState();
        }
    }

    @Override
    public void onReceiverShortLinkFieldEmpty() {
        // Like setReceiverShortLink, this call is kept nowhere: it reaches only the views attached
        // now, and calling it with no view attached has no effect on any view.
        OnReceiverShortLinkFieldEmptyCommand onReceiverShortLinkFieldEmptyCommand = new OnReceiverShortLinkFieldEmptyCommand();
        mViewCommands.beforeApply(onReceiverShortLinkFieldEmptyCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.onReceiverShortLinkFieldEmpty();
            }

            mViewCommands.afterApply(onReceiverShortLinkFieldEmptyCommand);
        }
    }

    public class OnReceiverShortLinkFieldEmptyCommand extends ViewCommand<MvpTransferCrystalsView> {
        OnReceiverShortLinkFieldEmptyCommand() {
            // Although this method is named like an event, it follows the same
            // record-then-dispatch order as the setters. Its tag is the method name, paired with
            // SkipStrategy.class.
            super("onReceiverShortLinkFieldEmpty", SkipStrategy.class);
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.onReceiverShortLinkFieldEmpty();
        }
    }

    @Override
    public void onCrystalsSend() {
        // The send notice goes to the views attached now. If none is attached, it is held in the
        // queue until the first view attaches, is applied to it once, and is then removed.
        OnCrystalsSendCommand onCrystalsSendCommand = new OnCrystalsSendCommand();
        mViewCommands.beforeApply(onCrystalsSendCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.onCrystalsSend();
            }

            mViewCommands.afterApply(onCrystalsSendCommand);
        }
    }

    public class OnCrystalsSendCommand extends ViewCommand<MvpTransferCrystalsView> {
        OnCrystalsSendCommand() {
            // This tag is the method name, paired with OneExecutionStateStrategy.class as in SetAmountCrystalsCommand.
            super("onCrystalsSend", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.onCrystalsSend();
        }
    }

    @Override
    public void setUserCrystals(int crystals) {
        // The user's crystal count is an int passed through unchanged; as with the other
        // AddToEndSingleStrategy setters, a later call replaces the earlier command in the queue.
        SetUserCrystalsCommand setUserCrystalsCommand = new SetUserCrystalsCommand(crystals);
        mViewCommands.beforeApply(setUserCrystalsCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setUserCrystals(crystals);
            }

            mViewCommands.afterApply(setUserCrystalsCommand);
        }
    }

    public class SetUserCrystalsCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final int userCrystals;


        SetUserCrystalsCommand(int userCrystals) {
            super("setUserCrystals", AddToEndSingleStrategy.class);
            this.userCrystals = userCrystals;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setUserCrystals(userCrystals);
        }
    }

    @Override
    public void setCommissionInBundle(int commission) {
        // Also reached through the interface's default setBundleTransfersFeePercent, which this
        // class does not override. For example, setBundleTransfersFeePercent(5) on this state
        // records a SetCommissionInBundleCommand holding 5 and passes 5 to each attached view.
        SetCommissionInBundleCommand setCommissionInBundleCommand = new SetCommissionInBundleCommand(commission);
        mViewCommands.beforeApply(setCommissionInBundleCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setCommissionInBundle(commission);
            }

            mViewCommands.afterApply(setCommissionInBundleCommand);
        }
    }

    public class SetCommissionInBundleCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final int commissionInBundle;


        SetCommissionInBundleCommand(int commissionInBundle) {
            super("setCommissionInBundle", AddToEndSingleStrategy.class);
            this.commissionInBundle = commissionInBundle;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            view.setCommissionInBundle(commissionInBundle);
        }
    }

    @Override
    public void setBundleAdviceVisible(boolean visible) {
        // Also reached through the interface's default setBundleHintVisible, so
        // setBundleHintVisible(true) on this state queues a SetBundleAdviceVisibleCommand holding
        // true, not a separate hint command.
        SetBundleAdviceVisibleCommand setBundleAdviceVisibleCommand = new SetBundleAdviceVisibleCommand(visible);
        mViewCommands.beforeApply(setBundleAdviceVisibleCommand);

        if (mViews != null && !mViews.isEmpty()) {
            for (MvpTransferCrystalsView view : mViews) {
                view.setBundleAdviceVisible(visible);
            }

            mViewCommands.afterApply(setBundleAdviceVisibleCommand);
        }
    }

    public class SetBundleAdviceVisibleCommand extends ViewCommand<MvpTransferCrystalsView> {
        public final boolean bundleAdviceVisible;


        SetBundleAdviceVisibleCommand(boolean bundleAdviceVisible) {
            super("setBundleAdviceVisible", AddToEndSingleStrategy.class);
            this.bundleAdviceVisible = bundleAdviceVisible;
        }

        @Override
        public void apply(final MvpTransferCrystalsView view) {
            // Replays the stored flag, so a view restored after setBundleHintVisible(true)
            // receives setBundleAdviceVisible(true).
            view.setBundleAdviceVisible(bundleAdviceVisible);
        }
    }
}

package com.talvevan.fazonplus.fragments.transfer;

import com.talvevan.fazonplus.model.FaveUserEntity;
import com.talvevan.fazonplus.model.bundle.BundleAccount;
import com.talvevan.fazonplus.model.transferCrystals.CrystalsTransferTransaction;

import java.util.List;

import unnamed.gl;
import unnamed.gm;
import unnamed.go;
import unnamed.gq;
import unnamed.gs;
import unnamed.wg;

/**
 * Реализация стейта для {@link MvpTransferCrystalsView}
 */
public class MvpTransferCrystalsView$$State extends gl<MvpTransferCrystalsView>
        implements MvpTransferCrystalsView {


    /**
     * Every method in this class follows the same order. It builds a new command and always passes
     * it to b_.a. Only when b is non-null and non-empty does it call the same method on each view
     * in b, then pass that command to b_.b. With no views, no view method runs and b_.b is
     * skipped; only the b_.a call remains.
     */
    @Override
    public void showTransferCrystalsStatus() {
        ShowTransferCrystalsStatusCommand showTransferCrystalsStatusCommand = new ShowTransferCrystalsStatusCommand();
        // A new command is created on every call, even when the method takes no arguments. This
        // means b_.a and b_.b always receive the same instance.
        b_.a(showTransferCrystalsStatusCommand);

        // The null check comes before isEmpty, so a null b is skipped rather than causing a
        // NullPointerException.
        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.showTransferCrystalsStatus();
            }

            // b_.b runs once after the loop, not once per view. If any view call throws, b_.b is
            // never reached for this command.
            b_.b(showTransferCrystalsStatusCommand);
        }
    }

    /**
     * This command carries no data, so a only repeats the show call on the view it is given.
     */
    public class ShowTransferCrystalsStatusCommand extends gm<MvpTransferCrystalsView> {
        ShowTransferCrystalsStatusCommand() {
            // The tag and wg.class here are identical to those in
            // HideTransferCrystalsStatusCommand. The two commands differ only in which view method
            // a calls, so a change to one tag or class should be made to both.
            super("transfer_crystals_status", wg.class);
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.showTransferCrystalsStatus();
        }
    }

    @Override
    public void hideTransferCrystalsStatus() {
        HideTransferCrystalsStatusCommand hideTransferCrystalsStatusCommand = new HideTransferCrystalsStatusCommand();
        b_.a(hideTransferCrystalsStatusCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.hideTransferCrystalsStatus();
            }

            b_.b(hideTransferCrystalsStatusCommand);
        }
    }

    public class HideTransferCrystalsStatusCommand extends gm<MvpTransferCrystalsView> {
        HideTransferCrystalsStatusCommand() {
            super("transfer_crystals_status", wg.class);
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.hideTransferCrystalsStatus();
        }
    }

    @Override
    public void setFaveUsers(List<FaveUserEntity> users) {
        SetFaveUsersCommand setFaveUsersCommand = new SetFaveUsersCommand(users);
        b_.a(setFaveUsersCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setFaveUsers(users);
            }

            b_.b(setFaveUsersCommand);
        }
    }

    public class SetFaveUsersCommand extends gm<MvpTransferCrystalsView> {
        /**
         * This field holds the caller's list reference, not a copy. Changes made to that list
         * after setFaveUsers returns are what a later hands to the view.
         */
        public final List<FaveUserEntity> faveUsers;


        SetFaveUsersCommand(List<FaveUserEntity> faveUsers) {
            // As with most go.class commands here, the tag is the view method's own name.
            super("setFaveUsers", go.class);
            this.faveUsers = faveUsers;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setFaveUsers(faveUsers);
        }
    }

    @Override
    public void setBundleAccounts(List<BundleAccount> bundleAccounts) {
        SetBundleAccountsCommand setBundleAccountsCommand = new SetBundleAccountsCommand(bundleAccounts);
        b_.a(setBundleAccountsCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setBundleAccounts(bundleAccounts);
            }

            b_.b(setBundleAccountsCommand);
        }
    }

    public class SetBundleAccountsCommand extends gm<MvpTransferCrystalsView> {
        /**
         * Like faveUsers, this field stores the list reference as passed, so later edits to that
         * list show through a.
         */
        public final List<BundleAccount> bundleAccounts;


        SetBundleAccountsCommand(List<BundleAccount> bundleAccounts) {
            super("setBundleAccounts", go.class);
            this.bundleAccounts = bundleAccounts;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setBundleAccounts(bundleAccounts);
        }
    }

    @Override
    public void setReceiverAvatarURL(String url) {
        SetReceiverAvatarUrlCommand setReceiverAvatarUrlCommand = new SetReceiverAvatarUrlCommand(url);
        b_.a(setReceiverAvatarUrlCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setReceiverAvatarURL(url);
            }

            b_.b(setReceiverAvatarUrlCommand);
        }
    }

    public class SetReceiverAvatarUrlCommand extends gm<MvpTransferCrystalsView> {
        /**
         * The value is stored and passed on unchanged, including a null url.
         */
        public final String receiverAvatarUrl;


        SetReceiverAvatarUrlCommand(String receiverAvatarUrl) {
            super("setReceiverAvatarURL", go.class);
            this.receiverAvatarUrl = receiverAvatarUrl;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setReceiverAvatarURL(receiverAvatarUrl);
        }
    }

    @Override
    public void setMaxAmountCrystals(int max) {
        // An int is captured by value at call time. For example, setMaxAmountCrystals(100)
        // followed by setMaxAmountCrystals(50) produces two separate commands holding 100 and 50,
        // and both go to b_.a.
        SetMaxAmountCrystalsCommand setMaxAmountCrystalsCommand = new SetMaxAmountCrystalsCommand(max);
        b_.a(setMaxAmountCrystalsCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setMaxAmountCrystals(max);
            }

            b_.b(setMaxAmountCrystalsCommand);
        }
    }

    public class SetMaxAmountCrystalsCommand extends gm<MvpTransferCrystalsView> {
        public final int maxAmountCrystals;


        SetMaxAmountCrystalsCommand(int maxAmountCrystals) {
            super("setMaxAmountCrystals", go.class);
            this.maxAmountCrystals = maxAmountCrystals;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setMaxAmountCrystals(maxAmountCrystals);
        }
    }

    @Override
    public void setMinAmountCrystals(int min) {
        SetMinAmountCrystalsCommand setMinAmountCrystalsCommand = new SetMinAmountCrystalsCommand(min);
        b_.a(setMinAmountCrystalsCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setMinAmountCrystals(min);
            }

            b_.b(setMinAmountCrystalsCommand);
        }
    }

    public class SetMinAmountCrystalsCommand extends gm<MvpTransferCrystalsView> {
        public final int minAmountCrystals;


        SetMinAmountCrystalsCommand(int minAmountCrystals) {
            super("setMinAmountCrystals", go.class);
            this.minAmountCrystals = minAmountCrystals;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setMinAmountCrystals(minAmountCrystals);
        }
    }

    @Override
    public void setAmountCrystals(int amount) {
        SetAmountCrystalsCommand setAmountCrystalsCommand = new SetAmountCrystalsCommand(amount);
        b_.a(setAmountCrystalsCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setAmountCrystals(amount);
            }

            b_.b(setAmountCrystalsCommand);
        }
    }

    public class SetAmountCrystalsCommand extends gm<MvpTransferCrystalsView> {
        public final int amountCrystals;


        SetAmountCrystalsCommand(int amountCrystals) {
            // Only this command and OnCrystalsSendCommand pass gq.class; the other data setters
            // pass go.class.
            super("setAmountCrystals", gq.class);
            this.amountCrystals = amountCrystals;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setAmountCrystals(amountCrystals);
        }
    }

    @Override
    public void setSendButtonEnabled(boolean enable) {
        SetSendButtonEnabledCommand setSendButtonEnabledCommand = new SetSendButtonEnabledCommand(enable);
        b_.a(setSendButtonEnabledCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setSendButtonEnabled(enable);
            }

            b_.b(setSendButtonEnabledCommand);
        }
    }

    public class SetSendButtonEnabledCommand extends gm<MvpTransferCrystalsView> {
        public final boolean sendButtonEnabled;


        SetSendButtonEnabledCommand(boolean sendButtonEnabled) {
            // The boolean is fixed when the command is built, so a passes the value from that
            // moment rather than any later one.
            super("setSendButtonEnabled", go.class);
            this.sendButtonEnabled = sendButtonEnabled;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setSendButtonEnabled(sendButtonEnabled);
        }
    }

    @Override
    public void setFee(String fee) {
        SetFeeCommand setFeeCommand = new SetFeeCommand(fee);
        b_.a(setFeeCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setFee(fee);
            }

            b_.b(setFeeCommand);
        }
    }

    public class SetFeeCommand extends gm<MvpTransferCrystalsView> {
        public final String fee;


        SetFeeCommand(String fee) {
            super("setFee", go.class);
            this.fee = fee;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setFee(fee);
        }
    }

    @Override
    public void showUpdatingTransactionsStatus() {
        ShowUpdatingTransactionsStatusCommand showUpdatingTransactionsStatusCommand = new ShowUpdatingTransactionsStatusCommand();
        b_.a(showUpdatingTransactionsStatusCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.showUpdatingTransactionsStatus();
            }

            b_.b(showUpdatingTransactionsStatusCommand);
        }
    }

    public class ShowUpdatingTransactionsStatusCommand extends gm<MvpTransferCrystalsView> {
        ShowUpdatingTransactionsStatusCommand() {
            // The tag "updating_transactions_status" and wg.class are shared with
            // HideUpdatingTransactionsStatusCommand, following the same pairing as the transfer
            // status commands.
            super("updating_transactions_status", wg.class);
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.showUpdatingTransactionsStatus();
        }
    }

    @Override
    public void hideUpdatingTransactionsStatus() {
        HideUpdatingTransactionsStatusCommand hideUpdatingTransactionsStatusCommand = new HideUpdatingTransactionsStatusCommand();
        b_.a(hideUpdatingTransactionsStatusCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.hideUpdatingTransactionsStatus();
            }

            b_.b(hideUpdatingTransactionsStatusCommand);
        }
    }

    public class HideUpdatingTransactionsStatusCommand extends gm<MvpTransferCrystalsView> {
        HideUpdatingTransactionsStatusCommand() {
            super("updating_transactions_status", wg.class);
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.hideUpdatingTransactionsStatus();
        }
    }

    @Override
    public void setTransactions(List<CrystalsTransferTransaction> toList) {
        SetTransactionsCommand setTransactionsCommand = new SetTransactionsCommand(toList);
        b_.a(setTransactionsCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setTransactions(toList);
            }

            b_.b(setTransactionsCommand);
        }
    }

    public class SetTransactionsCommand extends gm<MvpTransferCrystalsView> {
        /**
         * Like the other list commands, this field keeps the caller's reference rather than a
         * copy.
         */
        public final List<CrystalsTransferTransaction> transactions;


        SetTransactionsCommand(List<CrystalsTransferTransaction> transactions) {
            // This is the only data command whose tag is not its method name ("transactions"
            // instead of "setTransactions"). It is also the only one passing wg.class, the class
            // the show/hide pairs use.
            super("transactions", wg.class);
            this.transactions = transactions;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setTransactions(transactions);
        }
    }

    @Override
    public void setReceiverShortLink(String shortLink) {
        SetReceiverShortLinkCommand setReceiverShortLinkCommand = new SetReceiverShortLinkCommand(shortLink);
        b_.a(setReceiverShortLinkCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setReceiverShortLink(shortLink);
            }

            b_.b(setReceiverShortLinkCommand);
        }
    }

    public class SetReceiverShortLinkCommand extends gm<MvpTransferCrystalsView> {
        public final String receiverShortLink;


        SetReceiverShortLinkCommand(String receiverShortLink) {
            // gs.class is used only here and in OnReceiverShortLinkFieldEmptyCommand, but the two
            // tags differ.
            super("setReceiverShortLink", gs.class);
            this.receiverShortLink = receiverShortLink;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setReceiverShortLink(receiverShortLink);
        }
    }

    @Override
    public void showCreateFaveState() {
        ShowCreateFaveStateCommand showCreateFaveStateCommand = new ShowCreateFaveStateCommand();
        b_.a(showCreateFaveStateCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.showCreateFaveState();
            }

            b_.b(showCreateFaveStateCommand);
        }
    }

    public class ShowCreateFaveStateCommand extends gm<MvpTransferCrystalsView> {
        ShowCreateFaveStateCommand() {
            // The tag "create_fave_state" and wg.class are shared with HideCreateFaveStateCommand.
            super("create_fave_state", wg.class);
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.showCreateFaveState();
        }
    }

    @Override
    public void hideCreateFaveState() {
        HideCreateFaveStateCommand hideCreateFaveStateCommand = new HideCreateFaveStateCommand();
        b_.a(hideCreateFaveStateCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.hideCreateFaveState();
            }

            b_.b(hideCreateFaveStateCommand);
        }
    }

    public class HideCreateFaveStateCommand extends gm<MvpTransferCrystalsView> {
        HideCreateFaveStateCommand() {
            super("create_fave_state", wg.class);
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.hideCreateFaveState();
        }
    }

    @Override
    public void onReceiverShortLinkFieldEmpty() {
        OnReceiverShortLinkFieldEmptyCommand onReceiverShortLinkFieldEmptyCommand = new OnReceiverShortLinkFieldEmptyCommand();
        b_.a(onReceiverShortLinkFieldEmptyCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.onReceiverShortLinkFieldEmpty();
            }

            b_.b(onReceiverShortLinkFieldEmptyCommand);
        }
    }

    public class OnReceiverShortLinkFieldEmptyCommand extends gm<MvpTransferCrystalsView> {
        OnReceiverShortLinkFieldEmptyCommand() {
            // Although this method is named like an event, it follows the same
            // record-then-dispatch order as the setters. Its tag is the method name, paired with
            // gs.class.
            super("onReceiverShortLinkFieldEmpty", gs.class);
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.onReceiverShortLinkFieldEmpty();
        }
    }

    @Override
    public void onCrystalsSend() {
        OnCrystalsSendCommand onCrystalsSendCommand = new OnCrystalsSendCommand();
        b_.a(onCrystalsSendCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.onCrystalsSend();
            }

            b_.b(onCrystalsSendCommand);
        }
    }

    public class OnCrystalsSendCommand extends gm<MvpTransferCrystalsView> {
        OnCrystalsSendCommand() {
            // This tag is the method name, paired with gq.class as in SetAmountCrystalsCommand.
            super("onCrystalsSend", gq.class);
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.onCrystalsSend();
        }
    }

    @Override
    public void setUserCrystals(int crystals) {
        SetUserCrystalsCommand setUserCrystalsCommand = new SetUserCrystalsCommand(crystals);
        b_.a(setUserCrystalsCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setUserCrystals(crystals);
            }

            b_.b(setUserCrystalsCommand);
        }
    }

    public class SetUserCrystalsCommand extends gm<MvpTransferCrystalsView> {
        public final int userCrystals;


        SetUserCrystalsCommand(int userCrystals) {
            super("setUserCrystals", go.class);
            this.userCrystals = userCrystals;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setUserCrystals(userCrystals);
        }
    }

    @Override
    public void setCommissionInBundle(int commission) {
        SetCommissionInBundleCommand setCommissionInBundleCommand = new SetCommissionInBundleCommand(commission);
        b_.a(setCommissionInBundleCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setCommissionInBundle(commission);
            }

            b_.b(setCommissionInBundleCommand);
        }
    }

    public class SetCommissionInBundleCommand extends gm<MvpTransferCrystalsView> {
        /**
         * The commission is an int captured by value, unlike setFee, which takes a String.
         */
        public final int commissionInBundle;


        SetCommissionInBundleCommand(int commissionInBundle) {
            super("setCommissionInBundle", go.class);
            this.commissionInBundle = commissionInBundle;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setCommissionInBundle(commissionInBundle);
        }
    }

    @Override
    public void setBundleAdviceVisible(boolean visible) {
        SetBundleAdviceVisibleCommand setBundleAdviceVisibleCommand = new SetBundleAdviceVisibleCommand(visible);
        b_.a(setBundleAdviceVisibleCommand);

        if (b != null && !b.isEmpty()) {
            for (MvpTransferCrystalsView view : b) {
                view.setBundleAdviceVisible(visible);
            }

            b_.b(setBundleAdviceVisibleCommand);
        }
    }

    public class SetBundleAdviceVisibleCommand extends gm<MvpTransferCrystalsView> {
        public final boolean bundleAdviceVisible;


        SetBundleAdviceVisibleCommand(boolean bundleAdviceVisible) {
            super("setBundleAdviceVisible", go.class);
            this.bundleAdviceVisible = bundleAdviceVisible;
        }

        @Override
        public void a(final MvpTransferCrystalsView view) {
            view.setBundleAdviceVisible(bundleAdviceVisible);
        }
    }
}

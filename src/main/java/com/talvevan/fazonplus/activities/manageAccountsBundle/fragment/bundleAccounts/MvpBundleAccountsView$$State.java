/*
 * Keeps the Moxy view state for the bundle accounts screen. Each MvpBundleAccountsView call
 * becomes a ViewCommand that holds its arguments; it goes into mViewCommands through beforeApply,
 * is called on every view in mViews, and then goes through afterApply. Setters use
 * AddToEndSingleStrategy, so only the latest value of each kind is queued for views that attach
 * later. Purchase events and the confirmation dialog use OneExecutionStateStrategy, and the two
 * status refreshes use SingleStateStrategy with a shared tag.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts;

import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.fazonplus.model.bundle.BundleAccount;

import java.util.Iterator;
import java.util.List;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

// Records each view call as a command and forwards it to all attached views.
public class MvpBundleAccountsView$$State extends MvpViewState<MvpBundleAccountsView> implements MvpBundleAccountsView {
    /**
     * Holds the slot price for replay. Under AddToEndSingleStrategy a newer price replaces this
     * command, so prices 100 then 120 leave only 120 for a late view.
     */
    public class SetSlotPriceInCrystalsCommand extends ViewCommand<MvpBundleAccountsView> {
        public final int price;

        SetSlotPriceInCrystalsCommand(int price) {
            super("setSlotPriceInCrystals", AddToEndSingleStrategy.class);
            this.price = price;
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.setSlotPriceInCrystals(price);
        }
    }

    /**
     * Carries no data. OneExecutionStateStrategy removes it from the queue in afterApply, so an
     * attached view sees the event once and it is not replayed.
     */
    public class OnSlotBoughtCommand extends ViewCommand<MvpBundleAccountsView> {
        OnSlotBoughtCommand() {
            super("onSlotBought", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.onSlotBought();
        }
    }

    /**
     * Stores the crystal balance as given. The int is not checked, so zero or negative values
     * reach the view unchanged.
     */
    public class SetUserCrystalsCommand extends ViewCommand<MvpBundleAccountsView> {
        public final int crystals;

        SetUserCrystalsCommand(int crystals) {
            super("setUserCrystals", AddToEndSingleStrategy.class);
            this.crystals = crystals;
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.setUserCrystals(crystals);
        }
    }

    /**
     * Works as a one-shot command like OnSlotBoughtCommand. slotIndex is passed to the view as is,
     * and the dialog request is not replayed after a view has received it.
     */
    public class ShowConfirmationBuyingSlotForCrystalsDialogCommand extends ViewCommand<MvpBundleAccountsView> {
        public final int slotIndex;

        ShowConfirmationBuyingSlotForCrystalsDialogCommand(int slotIndex) {
            super("showConfirmationBuyingSlotForCrystalsDialog", OneExecutionStateStrategy.class);
            this.slotIndex = slotIndex;
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.showConfirmationBuyingSlotForCrystalsDialog(slotIndex);
        }
    }

    /**
     * Takes no arguments. The command is dropped after delivery, so a view attaching afterwards
     * does not get the shortage event again.
     */
    public class OnNotEnoughCrystalsForBuyingSlotCommand extends ViewCommand<MvpBundleAccountsView> {
        OnNotEnoughCrystalsForBuyingSlotCommand() {
            super("onNotEnoughCrystalsForBuyingSlot", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.onNotEnoughCrystalsForBuyingSlot();
        }
    }

    /**
     * Keeps the latest enabled flag for buying slots; a later call replaces it in the queue.
     */
    public class SetEnabledBuyingSlotsForCrystalsCommand extends ViewCommand<MvpBundleAccountsView> {
        public final boolean enabled;

        SetEnabledBuyingSlotsForCrystalsCommand(boolean enabled) {
            super("setEnabledBuyingSlotsForCrystals", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.setEnabledBuyingSlotsForCrystals(enabled);
        }
    }

    /**
     * Keeps the latest blocking dialog visibility, so a view attached later gets the last shown or
     * hidden state rather than every change.
     */
    public class SetBlockingDialogVisibilityCommand extends ViewCommand<MvpBundleAccountsView> {
        public final boolean visible;

        SetBlockingDialogVisibilityCommand(boolean visible) {
            super("setBlockingDialogVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.setBlockingDialogVisibility(visible);
        }
    }

    /**
     * Uses the tag refresh_status and SingleStateStrategy. RefreshStatusDetailedCommand passes the
     * same tag and strategy, so the two differ only in their class and the view method they call.
     */
    public class RefreshStatusCommand extends ViewCommand<MvpBundleAccountsView> {
        RefreshStatusCommand() {
            super("refresh_status", SingleStateStrategy.class);
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.refreshStatus();
        }
    }

    /**
     * Holds the caller's list reference, not a copy. Changes made to that list before replay show
     * up when the command is applied to a later view.
     */
    public class SetAuthorizedSlotsCommand extends ViewCommand<MvpBundleAccountsView> {
        public final List<AccountInfo> authorizedSlots;

        SetAuthorizedSlotsCommand(List<AccountInfo> authorizedSlots) {
            super("setAuthorizedSlots", AddToEndSingleStrategy.class);
            this.authorizedSlots = authorizedSlots;
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.setAuthorizedSlots(authorizedSlots);
        }
    }

    /**
     * Works like the authorized slots command but for BundleAccount entries. The list is stored by
     * reference and replaced in the queue by the next call.
     */
    public class SetUnauthorizedSlotsCommand extends ViewCommand<MvpBundleAccountsView> {
        public final List<BundleAccount> unauthorizedSlots;

        SetUnauthorizedSlotsCommand(List<BundleAccount> unauthorizedSlots) {
            super("setUnauthorizedSlots", AddToEndSingleStrategy.class);
            this.unauthorizedSlots = unauthorizedSlots;
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.setUnauthorizedSlots(unauthorizedSlots);
        }
    }

    /**
     * Keeps the latest current account for views that attach later.
     */
    public class SetCurrentAccountCommand extends ViewCommand<MvpBundleAccountsView> {
        public final AccountInfo account;

        SetCurrentAccountCommand(AccountInfo account) {
            super("setCurrentAccount", AddToEndSingleStrategy.class);
            this.account = account;
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.setCurrentAccount(account);
        }
    }

    /**
     * Calls refreshStatusDetailed on replay, under the same refresh_status tag as
     * RefreshStatusCommand.
     */
    public class RefreshStatusDetailedCommand extends ViewCommand<MvpBundleAccountsView> {
        RefreshStatusDetailedCommand() {
            super("refresh_status", SingleStateStrategy.class);
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.refreshStatusDetailed();
        }
    }

    /**
     * Stores the count unchanged. No bound is applied here, so the view receives whatever value
     * the caller passed, zero included.
     */
    public class SetEmptySlotsCountCommand extends ViewCommand<MvpBundleAccountsView> {
        public final int emptySlotsCount;

        SetEmptySlotsCountCommand(int emptySlotsCount) {
            super("setEmptySlotsCount", AddToEndSingleStrategy.class);
            this.emptySlotsCount = emptySlotsCount;
        }

        @Override
        public void apply( MvpBundleAccountsView view) {
            view.setEmptySlotsCount(emptySlotsCount);
        }
    }

    /**
     * Queues the command with beforeApply before touching any view, so a view attached later still
     * gets this account; the loop then sets it on each attached view.
     */
    @Override
    public void setCurrentAccount(AccountInfo currentAccount) {
        SetCurrentAccountCommand mSetCurrentAccountCommand = new SetCurrentAccountCommand(currentAccount);
        mViewCommands.beforeApply(mSetCurrentAccountCommand);
        // When mViews is null or empty, no view is called and afterApply is skipped; the command
        // stays queued for the next attach.
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();
            while (iterator.hasNext()) {
                MvpBundleAccountsView it = (MvpBundleAccountsView) iterator.next();

                it.setCurrentAccount(currentAccount);
            }
            // afterApply runs only after every attached view got the call. Under
            // AddToEndSingleStrategy the command remains queued.
            mViewCommands.afterApply(mSetCurrentAccountCommand);
        }
    }

    /**
     * Follows the same order as setCurrentAccount: queue, deliver to each attached view, then
     * afterApply.
     */
    @Override
    public void setAuthorizedSlots(List<AccountInfo> authorizedSlots) {
        SetAuthorizedSlotsCommand mSetAuthorizedSlotsCommand = new SetAuthorizedSlotsCommand(authorizedSlots);
        mViewCommands.beforeApply(mSetAuthorizedSlotsCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).setAuthorizedSlots(authorizedSlots);
            }
            mViewCommands.afterApply(mSetAuthorizedSlotsCommand);
        }
    }

    /**
     * The parameter goes both into the command and to each view, so replayed and live calls carry
     * the same list object.
     */
    @Override
    public void setUnauthorizedSlots(List<BundleAccount> BundleAccounts) {
        SetUnauthorizedSlotsCommand mSetUnauthorizedSlotsCommand = new SetUnauthorizedSlotsCommand(BundleAccounts);
        mViewCommands.beforeApply(mSetUnauthorizedSlotsCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).setUnauthorizedSlots(BundleAccounts);
            }
            mViewCommands.afterApply(mSetUnauthorizedSlotsCommand);
        }
    }

    /**
     * For example, a count of 3 is queued and sent to each view; a later call with 2 replaces the
     * queued 3.
     */
    @Override
    public void setEmptySlotsCount(int count) {
        SetEmptySlotsCountCommand mSetEmptySlotsCountCommand = new SetEmptySlotsCountCommand(count);
        mViewCommands.beforeApply(mSetEmptySlotsCountCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).setEmptySlotsCount(count);
            }
            mViewCommands.afterApply(mSetEmptySlotsCountCommand);
        }
    }

    /**
     * Queues the visibility first, so a view that attaches while the dialog should be shown still
     * receives true.
     */
    @Override
    public void setBlockingDialogVisibility(boolean visible) {
        SetBlockingDialogVisibilityCommand mSetBlockingDialogVisibilityCommand = new SetBlockingDialogVisibilityCommand(visible);
        mViewCommands.beforeApply(mSetBlockingDialogVisibilityCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).setBlockingDialogVisibility(visible);
            }
            mViewCommands.afterApply(mSetBlockingDialogVisibilityCommand);
        }
    }

    /**
     * Queues the price, then sets it on every attached view.
     */
    @Override
    public void setSlotPriceInCrystals(int price) {
        SetSlotPriceInCrystalsCommand mSetSlotPriceInCrystalsCommand = new SetSlotPriceInCrystalsCommand(price);
        mViewCommands.beforeApply(mSetSlotPriceInCrystalsCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).setSlotPriceInCrystals(price);
            }
            mViewCommands.afterApply(mSetSlotPriceInCrystalsCommand);
        }
    }

    /**
     * Queues the enabled flag, then forwards it to each attached view.
     */
    @Override
    public void setEnabledBuyingSlotsForCrystals(boolean isEnabled) {
        SetEnabledBuyingSlotsForCrystalsCommand mSetEnabledBuyingSlotsForCrystalsCommand = new SetEnabledBuyingSlotsForCrystalsCommand(isEnabled);
        mViewCommands.beforeApply(mSetEnabledBuyingSlotsForCrystalsCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).setEnabledBuyingSlotsForCrystals(isEnabled);
            }
            mViewCommands.afterApply(mSetEnabledBuyingSlotsForCrystalsCommand);
        }
    }

    /**
     * Events go through the same before and after steps. OneExecutionStateStrategy drops the
     * command in afterApply once views received it. With no view attached, afterApply is not
     * reached, so the event waits and is delivered once on attach.
     */
    @Override
    public void onNotEnoughCrystalsForBuyingSlot() {
        OnNotEnoughCrystalsForBuyingSlotCommand mOnNotEnoughCrystalsForBuyingSlotCommand = new OnNotEnoughCrystalsForBuyingSlotCommand();
        mViewCommands.beforeApply(mOnNotEnoughCrystalsForBuyingSlotCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).onNotEnoughCrystalsForBuyingSlot();
            }
            mViewCommands.afterApply(mOnNotEnoughCrystalsForBuyingSlotCommand);
        }
    }

    /**
     * For example, if a view is attached, its onSlotBought runs once and afterApply removes the
     * command, so reattaching does not repeat it.
     */
    @Override
    public void onSlotBought() {
        OnSlotBoughtCommand mOnSlotBoughtCommand = new OnSlotBoughtCommand();
        mViewCommands.beforeApply(mOnSlotBoughtCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).onSlotBought();
            }
            mViewCommands.afterApply(mOnSlotBoughtCommand);
        }
    }

    /**
     * Sends the dialog request to each attached view; OneExecutionStateStrategy then removes it
     * from the queue.
     */
    @Override
    public void showConfirmationBuyingSlotForCrystalsDialog(int slotIndex) {
        ShowConfirmationBuyingSlotForCrystalsDialogCommand mShowConfirmationBuyingSlotForCrystalsDialogCommand = new ShowConfirmationBuyingSlotForCrystalsDialogCommand(slotIndex);
        mViewCommands.beforeApply(mShowConfirmationBuyingSlotForCrystalsDialogCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).showConfirmationBuyingSlotForCrystalsDialog(slotIndex);
            }
            mViewCommands.afterApply(mShowConfirmationBuyingSlotForCrystalsDialogCommand);
        }
    }

    /**
     * For example, setUserCrystals(50) then setUserCrystals(30) with no view attached leaves only
     * the 30 command, so a view attaching afterwards sees 30 once.
     */
    @Override
    public void setUserCrystals(int crystals) {
        SetUserCrystalsCommand mSetUserCrystalsCommand = new SetUserCrystalsCommand(crystals);
        mViewCommands.beforeApply(mSetUserCrystalsCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).setUserCrystals(crystals);
            }
            mViewCommands.afterApply(mSetUserCrystalsCommand);
        }
    }

    /**
     * Sends refreshStatus to each attached view; what stays queued is decided by
     * SingleStateStrategy through beforeApply and afterApply.
     */
    @Override
    public void refreshStatus() {
        RefreshStatusCommand mRefreshStatusCommand = new RefreshStatusCommand();
        mViewCommands.beforeApply(mRefreshStatusCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).refreshStatus();
            }
            mViewCommands.afterApply(mRefreshStatusCommand);
        }
    }

    /**
     * Takes the same path as refreshStatus but calls refreshStatusDetailed on the views and queues
     * its own command class under the same tag.
     */
    @Override
    public void refreshStatusDetailed() {
        RefreshStatusDetailedCommand mRefreshStatusDetailedCommand = new RefreshStatusDetailedCommand();
        mViewCommands.beforeApply(mRefreshStatusDetailedCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpBundleAccountsView) iterator.next()).refreshStatusDetailed();
            }
            mViewCommands.afterApply(mRefreshStatusDetailedCommand);
        }
    }
}

/*
 * Records each call a presenter makes on MvpMainView as a command and forwards it to the views now
 * attached. Each method builds its command, passes it to mViewCommands.beforeApply, calls the
 * method on every view in mViews, then calls afterApply. The strategy class given to each command
 * decides what stays queued for views that attach later. When no view is attached, a method stops
 * after beforeApply, so its command waits in the queue.
 */
package com.talvevan.fazonplus.activities.main;

import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.fazonplus.model.user.UserPoints;

import java.util.List;

import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class MvpMainView$$State
        extends MvpViewState<MvpMainView>
        implements MvpMainView
{

    /**
     * Add-to-end-single removes any earlier SetPremiumStateCommand before adding this one, so a
     * view that attaches later gets only the newest premium state.
     */
    public class SetPremiumStateCommand extends ViewCommand<MvpMainView>
    {
        public final MvpMainView.PremiumState premiumState;

        SetPremiumStateCommand(MvpMainView.PremiumState premiumState)
        {
            super("setPremiumState", AddToEndSingleStrategy.class);
            this.premiumState = premiumState;
        }

        @Override
        public void apply(MvpMainView mvpView)
        {
            mvpView.setPremiumState(premiumState);
        }
    }

    @Override
    public void setPremiumState(MvpMainView.PremiumState premiumState)
    {
        SetPremiumStateCommand setPremiumStateCommand = new SetPremiumStateCommand(premiumState);
        // The command is queued before delivery, so the value is kept even when no view is
        // attached.
        mViewCommands.beforeApply(setPremiumStateCommand);

        // With no view attached, the method returns before forwarding and before afterApply. The
        // command stays queued and is replayed when a view attaches.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        // Attached views get the call directly; the command's apply is used when the queue is
        // replayed.
        for (MvpMainView mvpView : mViews)
        {
            mvpView.setPremiumState(premiumState);
        }

        // Lets the strategy settle the queue once every view has had the call; add-to-end-single
        // leaves the command in place.
        mViewCommands.afterApply(setPremiumStateCommand);
    }

    public class SetProfileCrystalsCommand extends ViewCommand<MvpMainView>
    {
        public final long crystals;
        public final int count;

        /**
         * The tag is the name joined with the crystals value: crystals 42 gives
         * "setProfileCrystals42". Calls with different crystals values therefore carry different
         * tags.
         */
        SetProfileCrystalsCommand(long crystals, int count)
        {
            // crystals carries the account's server id: tagged by it, the single strategy keeps the
            // latest command of each account, so every account's count comes back on re-attach.
            super("setProfileCrystals" + crystals, SingleStateStrategy.class);
            this.crystals = crystals;
            this.count = count;
        }

        @Override
        public void apply(MvpMainView mvpView)
        {
            mvpView.setProfileCrystals(crystals, count);
        }
    }

    @Override
    public void setProfileCrystals(long crystals, int count)
    {
        SetProfileCrystalsCommand setProfileCrystalsCommand = new SetProfileCrystalsCommand(crystals, count);
        mViewCommands.beforeApply(setProfileCrystalsCommand);

        // Same early return as the other methods: the crystals command stays queued when no view
        // is attached.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : mViews)
        {
            mvpView.setProfileCrystals(crystals, count);
        }

        mViewCommands.afterApply(setProfileCrystalsCommand);
    }

    /**
     * One-execution: the command is queued before delivery and removed by afterApply after it.
     * Attached views get it once and re-attached views never see it again. With no view attached,
     * it waits for the next one.
     */
    public class OnAccountSwappedCommand extends ViewCommand<MvpMainView>
    {
        OnAccountSwappedCommand()
        {
            super("onAccountSwapped", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpMainView mvpView)
        {
            mvpView.onAccountSwapped();
        }
    }

    @Override
    public void onAccountSwapped()
    {
        OnAccountSwappedCommand onAccountSwappedCommand = new OnAccountSwappedCommand();
        mViewCommands.beforeApply(onAccountSwappedCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : mViews)
        {
            mvpView.onAccountSwapped();
        }

        // Removes the one-execution command, so a view that re-attaches is not told about the swap
        // again.
        mViewCommands.afterApply(onAccountSwappedCommand);
    }

    /**
     * Add-to-end-single: a newer SetUserPointsCommand replaces the queued one. The stored
     * UserPoints object is the one a replay hands over.
     */
    public class SetUserPointsCommand extends ViewCommand<MvpMainView>
    {
        public final UserPoints userPoints;

        SetUserPointsCommand(UserPoints userPoints)
        {
            super("setUserPoints", AddToEndSingleStrategy.class);
            this.userPoints = userPoints;
        }

        @Override
        public void apply(MvpMainView mvpView)
        {
            mvpView.setUserPoints(userPoints);
        }
    }

    @Override
    public void setUserPoints(UserPoints userPoints)
    {
        SetUserPointsCommand setUserPointsCommand = new SetUserPointsCommand(userPoints);
        mViewCommands.beforeApply(setUserPointsCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : mViews)
        {
            mvpView.setUserPoints(userPoints);
        }

        mViewCommands.afterApply(setUserPointsCommand);
    }

    /**
     * One-execution, like OnAccountSwappedCommand: it goes once to the attached views or is held
     * until one attaches.
     */
    public class UpdateRootFragmentCommand extends ViewCommand<MvpMainView>
    {
        UpdateRootFragmentCommand()
        {
            super("updateRootFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpMainView mvpView)
        {
            mvpView.updateRootFragment();
        }
    }

    @Override
    public void updateRootFragment()
    {
        UpdateRootFragmentCommand updateRootFragmentCommand = new UpdateRootFragmentCommand();
        mViewCommands.beforeApply(updateRootFragmentCommand);

        // If no view is attached, the root-fragment update is held here, not lost.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : mViews)
        {
            mvpView.updateRootFragment();
        }

        mViewCommands.afterApply(updateRootFragmentCommand);
    }

    /**
     * Keeps the accounts list reference as given, not a copy of it. A replay on re-attach passes
     * that same list object, so changes made to the list after this call show up in the replay.
     */
    public class SetAccountsCommand extends ViewCommand<MvpMainView>
    {
        public final List<AccountInfo> accounts;
        public final AccountInfo currentAccount;

        SetAccountsCommand(List<AccountInfo> accounts, AccountInfo currentAccount)
        {
            super("setAccounts", AddToEndSingleStrategy.class);
            this.accounts = accounts;
            this.currentAccount = currentAccount;
        }

        @Override
        public void apply(MvpMainView mvpView)
        {
            mvpView.setAccounts(accounts, currentAccount);
        }
    }

    @Override
    public void setAccounts(List<AccountInfo> accounts, AccountInfo currentAccount)
    {
        SetAccountsCommand setAccountsCommand = new SetAccountsCommand(accounts, currentAccount);
        mViewCommands.beforeApply(setAccountsCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : mViews)
        {
            mvpView.setAccounts(accounts, currentAccount);
        }

        mViewCommands.afterApply(setAccountsCommand);
    }

    /**
     * Uses the tag "swap_account_state", the same one as SwapAccountStateFirstCommand, with the
     * same strategy. To SingleStateStrategy the two differ only by command class.
     */
    public class SwapAccountStateSecondCommand extends ViewCommand<MvpMainView>
    {
        SwapAccountStateSecondCommand()
        {
            super("swap_account_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpMainView mvpView)
        {
            mvpView.swapAccountStateSecond();
        }
    }

    @Override
    public void swapAccountStateSecond()
    {
        SwapAccountStateSecondCommand swapAccountStateSecondCommand = new SwapAccountStateSecondCommand();
        mViewCommands.beforeApply(swapAccountStateSecondCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : mViews)
        {
            mvpView.swapAccountStateSecond();
        }

        mViewCommands.afterApply(swapAccountStateSecondCommand);
    }

    /**
     * Same tag and strategy as the second variant; only the class and the view method it calls
     * differ.
     */
    public class SwapAccountStateFirstCommand extends ViewCommand<MvpMainView>
    {
        SwapAccountStateFirstCommand()
        {
            super("swap_account_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpMainView mvpView)
        {
            mvpView.swapAccountStateFirst();
        }
    }

    @Override
    public void swapAccountStateFirst()
    {
        SwapAccountStateFirstCommand swapAccountStateFirstCommand = new SwapAccountStateFirstCommand();
        mViewCommands.beforeApply(swapAccountStateFirstCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : mViews)
        {
            mvpView.swapAccountStateFirst();
        }

        mViewCommands.afterApply(swapAccountStateFirstCommand);
    }

    /**
     * The tag "refresh_data_state" is shared with RefreshDataFirstCommand, so both reach
     * SingleStateStrategy under one tag.
     */
    public class RefreshDataSecondCommand extends ViewCommand<MvpMainView>
    {
        RefreshDataSecondCommand()
        {
            super("refresh_data_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpMainView mvpView)
        {
            mvpView.refreshDataSecond();
        }
    }

    @Override
    public void refreshDataSecond()
    {
        RefreshDataSecondCommand refreshDataSecondCommand = new RefreshDataSecondCommand();
        mViewCommands.beforeApply(refreshDataSecondCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : mViews)
        {
            mvpView.refreshDataSecond();
        }

        mViewCommands.afterApply(refreshDataSecondCommand);
    }

    /**
     * Pairs with RefreshDataSecondCommand under the same tag and strategy.
     */
    public class RefreshDataFirstCommand extends ViewCommand<MvpMainView>
    {
        RefreshDataFirstCommand()
        {
            super("refresh_data_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpMainView mvpView)
        {
            mvpView.refreshDataFirst();
        }
    }

    @Override
    public void refreshDataFirst()
    {
        RefreshDataFirstCommand refreshDataFirstCommand = new RefreshDataFirstCommand();
        mViewCommands.beforeApply(refreshDataFirstCommand);

        // No attached view: the refresh command stays queued and afterApply is skipped.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : mViews)
        {
            mvpView.refreshDataFirst();
        }

        // Runs only after every attached view has received refreshDataFirst.
        mViewCommands.afterApply(refreshDataFirstCommand);
    }

}

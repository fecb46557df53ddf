package com.talvevan.fazonplus.activities.main;

import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.fazonplus.model.user.UserPoints;

import java.util.List;

import unnamed.SingleStateStrategy;
import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;
import unnamed.ValueStateStrategy;
import unnamed.SetterStateStrategy;
import unnamed.EventStateStrategy;

/**
 * Each method wraps its call in a command, passes it to viewCommands.beforeApply, forwards the
 * call to every attached view, then calls afterApply. With no attached view it returns right after
 * beforeApply, so afterApply is skipped.
 */
public class MvpMainView$$State
        extends ViewStateSupplier<MvpMainView>
        implements MvpMainView
{

    public class SetPremiumStateCommand extends ViewStateCommand<MvpMainView>
    {
        public final MvpMainView.PremiumState premiumState;

        SetPremiumStateCommand(MvpMainView.PremiumState premiumState)
        {
            // Setter strategy, as for setUserPoints and setAccounts.
            super("setPremiumState", SetterStateStrategy.class);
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
        // Runs before the view check, so the command is recorded even when no view is attached.
        viewCommands.beforeApply(setPremiumStateCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : views)
        {
            // Views get the argument directly here; the command is passed only to beforeApply and
            // afterApply.
            mvpView.setPremiumState(premiumState);
        }

        viewCommands.afterApply(setPremiumStateCommand);
    }

    public class SetProfileCrystalsCommand extends ViewStateCommand<MvpMainView>
    {
        public final long crystals;
        public final int count;

        SetProfileCrystalsCommand(long crystals, int count)
        {
            // Value strategy, unlike the setter commands; crystals and count travel together in
            // one command.
            super("setProfileCrystals", ValueStateStrategy.class);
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
        viewCommands.beforeApply(setProfileCrystalsCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : views)
        {
            mvpView.setProfileCrystals(crystals, count);
        }

        viewCommands.afterApply(setProfileCrystalsCommand);
    }

    public class OnAccountSwappedCommand extends ViewStateCommand<MvpMainView>
    {
        OnAccountSwappedCommand()
        {
            // Event strategy, as for updateRootFragment.
            super("onAccountSwapped", EventStateStrategy.class);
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
        viewCommands.beforeApply(onAccountSwappedCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : views)
        {
            mvpView.onAccountSwapped();
        }

        viewCommands.afterApply(onAccountSwappedCommand);
    }

    public class SetUserPointsCommand extends ViewStateCommand<MvpMainView>
    {
        public final UserPoints userPoints;

        SetUserPointsCommand(UserPoints userPoints)
        {
            // Setter strategy, like setPremiumState and setAccounts.
            super("setUserPoints", SetterStateStrategy.class);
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
        viewCommands.beforeApply(setUserPointsCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : views)
        {
            mvpView.setUserPoints(userPoints);
        }

        viewCommands.afterApply(setUserPointsCommand);
    }

    public class UpdateRootFragmentCommand extends ViewStateCommand<MvpMainView>
    {
        UpdateRootFragmentCommand()
        {
            super("updateRootFragment", EventStateStrategy.class);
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
        // Event commands go through the same before and after calls as setters; only the strategy
        // class differs.
        viewCommands.beforeApply(updateRootFragmentCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : views)
        {
            mvpView.updateRootFragment();
        }

        viewCommands.afterApply(updateRootFragmentCommand);
    }

    public class SetAccountsCommand extends ViewStateCommand<MvpMainView>
    {
        public final List<AccountInfo> accounts;
        public final AccountInfo currentAccount;

        SetAccountsCommand(List<AccountInfo> accounts, AccountInfo currentAccount)
        {
            // Keeps the same list reference and account that were passed in.
            super("setAccounts", SetterStateStrategy.class);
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
        viewCommands.beforeApply(setAccountsCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : views)
        {
            mvpView.setAccounts(accounts, currentAccount);
        }

        viewCommands.afterApply(setAccountsCommand);
    }

    public class SwapAccountStateSecondCommand extends ViewStateCommand<MvpMainView>
    {
        SwapAccountStateSecondCommand()
        {
            // Shares the tag "swap_account_state" and SingleStateStrategy with
            // SwapAccountStateFirstCommand, so change the two together.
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
        // Recorded before the view check, like every other command here.
        viewCommands.beforeApply(swapAccountStateSecondCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : views)
        {
            mvpView.swapAccountStateSecond();
        }

        viewCommands.afterApply(swapAccountStateSecondCommand);
    }

    public class SwapAccountStateFirstCommand extends ViewStateCommand<MvpMainView>
    {
        SwapAccountStateFirstCommand()
        {
            // Tag and strategy must stay in step with SwapAccountStateSecondCommand.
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
        viewCommands.beforeApply(swapAccountStateFirstCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : views)
        {
            mvpView.swapAccountStateFirst();
        }

        viewCommands.afterApply(swapAccountStateFirstCommand);
    }

    public class RefreshDataSecondCommand extends ViewStateCommand<MvpMainView>
    {
        RefreshDataSecondCommand()
        {
            // Shares the tag "refresh_data_state" and SingleStateStrategy with
            // RefreshDataFirstCommand, so change both together.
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
        viewCommands.beforeApply(refreshDataSecondCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : views)
        {
            mvpView.refreshDataSecond();
        }

        viewCommands.afterApply(refreshDataSecondCommand);
    }

    public class RefreshDataFirstCommand extends ViewStateCommand<MvpMainView>
    {
        RefreshDataFirstCommand()
        {
            // Tag and strategy must stay in step with RefreshDataSecondCommand.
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
        viewCommands.beforeApply(refreshDataFirstCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpMainView mvpView : views)
        {
            mvpView.refreshDataFirst();
        }

        viewCommands.afterApply(refreshDataFirstCommand);
    }

}

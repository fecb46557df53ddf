/*
 * Keeps the Moxy view state for the top screen. Each MvpTOPView call is wrapped in a ViewCommand
 * that holds its arguments, queued through mViewCommands, and then called directly on every view
 * in mViews. The queue lets views that attach later receive the recorded calls again. Every
 * command here uses AddToEndSingleStrategy, so a new call replaces the earlier queued call of the
 * same kind, and only the latest users, prices, banner, target user and flags are kept.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top;

import com.talvevan.fazonplus.model.top.FakeUserBanner;
import com.talvevan.fazonplus.model.top.TOPPrice;
import com.talvevan.fazonplus.model.top.TOPTargetUser;
import com.talvevan.fazonplus.model.top.TOPUser;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

// Records each view call as a command and forwards it to all attached views.
public class MvpTOPView$$State extends MvpViewState<MvpTOPView> implements MvpTOPView {
    /**
     * Holds the refreshing flag so the setProfileStateRefreshing call can be replayed. The tag
     * passed to super is the method name.
     */
    public class SetProfileStateRefreshingCommand extends ViewCommand<MvpTOPView> {
        public final boolean refreshing;

        SetProfileStateRefreshingCommand(boolean refreshing) {
            super("setProfileStateRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        /**
         * Runs when the queue replays this command onto a view, repeating the original call with
         * the stored flag.
         */
        @Override
        public void apply( MvpTOPView view) {
            view.setProfileStateRefreshing(refreshing);
        }
    }

    /**
     * Keeps only the latest updating flag. For example, true then false before any view attaches
     * leaves a single false command.
     */
    public class SetUpdatingCommand extends ViewCommand<MvpTOPView> {
        public final boolean updating;

        SetUpdatingCommand(boolean updating) {
            super("setUpdating", AddToEndSingleStrategy.class);
            this.updating = updating;
        }

        @Override
        public void apply( MvpTOPView view) {
            view.setUpdating(updating);
        }
    }

    /**
     * Holds the caller's list reference, not a copy. If the caller changes that list later, a
     * replay shows the list as it is at replay time.
     */
    public class SetUsersCommand extends ViewCommand<MvpTOPView> {
        public final List<? extends Pair<TOPUser, ? extends TOPUser.FollowStatus>> users;

        SetUsersCommand(List<? extends Pair<TOPUser, ? extends TOPUser.FollowStatus>> users) {
            super("setUsers", AddToEndSingleStrategy.class);
            this.users = users;
        }

        @Override
        public void apply( MvpTOPView view) {
            view.setUsers(users);
        }
    }

    /**
     * Stores the target user for replay. A later setTopTargetUser call replaces this command in
     * the queue.
     */
    public class SetTopTargetUserCommand extends ViewCommand<MvpTOPView> {
        public final TOPTargetUser targetUser;

        SetTopTargetUserCommand(TOPTargetUser targetUser) {
            super("setTopTargetUser", AddToEndSingleStrategy.class);
            this.targetUser = targetUser;
        }

        @Override
        public void apply( MvpTOPView view) {
            view.setTopTargetUser(targetUser);
        }
    }

    /**
     * Stores the price list by reference for replay onto views that attach later.
     */
    public class SetPricesCommand extends ViewCommand<MvpTOPView> {
        public final List<TOPPrice> prices;

        SetPricesCommand(List<TOPPrice> prices) {
            super("setPrices", AddToEndSingleStrategy.class);
            this.prices = prices;
        }

        @Override
        public void apply( MvpTOPView view) {
            view.setPrices(prices);
        }
    }

    /**
     * Stores the banner for replay. Only the most recent banner command stays queued.
     */
    public class SetBannerCommand extends ViewCommand<MvpTOPView> {
        public final FakeUserBanner banner;

        SetBannerCommand(FakeUserBanner banner) {
            super("setBanner", AddToEndSingleStrategy.class);
            this.banner = banner;
        }

        @Override
        public void apply( MvpTOPView view) {
            view.setBanner(banner);
        }
    }

    /**
     * beforeApply runs first so the command is queued even when no view is attached; the loop then
     * updates each attached view.
     */
    @Override
    public void setUpdating(boolean value) {
        SetUpdatingCommand mSetUpdatingCommand = new SetUpdatingCommand(value);
        mViewCommands.beforeApply(mSetUpdatingCommand);
        // When mViews is null or empty, no view is called and afterApply is skipped, so the queued
        // command waits for a view to attach.
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();
            while (iterator.hasNext()) {
                MvpTOPView it = (MvpTOPView) iterator.next();

                it.setUpdating(value);
            }
            // afterApply runs only after every attached view got the call. Under
            // AddToEndSingleStrategy the command remains queued for later replay.
            mViewCommands.afterApply(mSetUpdatingCommand);
        }
    }

    /**
     * Follows the same order as setUpdating: the same list object is stored in the command and
     * passed straight to each view.
     */
    @Override
    public void setUsers(List<? extends Pair<TOPUser, ? extends TOPUser.FollowStatus>> users) {
        SetUsersCommand mSetUsersCommand = new SetUsersCommand(users);
        mViewCommands.beforeApply(mSetUsersCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpTOPView) iterator.next()).setUsers(users);
            }
            mViewCommands.afterApply(mSetUsersCommand);
        }
    }

    /**
     * Queues the target user, then sets it on every attached view.
     */
    @Override
    public void setTopTargetUser(TOPTargetUser topTargetUser) {
        SetTopTargetUserCommand mSetTopTargetUserCommand = new SetTopTargetUserCommand(topTargetUser);
        mViewCommands.beforeApply(mSetTopTargetUserCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpTOPView) iterator.next()).setTopTargetUser(topTargetUser);
            }
            mViewCommands.afterApply(mSetTopTargetUserCommand);
        }
    }

    /**
     * Queues the prices, then delivers them to each attached view.
     */
    @Override
    public void setPrices(List<TOPPrice> prices) {
        SetPricesCommand mSetPricesCommand = new SetPricesCommand(prices);
        mViewCommands.beforeApply(mSetPricesCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpTOPView) iterator.next()).setPrices(prices);
            }
            mViewCommands.afterApply(mSetPricesCommand);
        }
    }

    /**
     * Follows the same queue-then-deliver order, so a view attached mid-refresh still receives the
     * last refreshing flag.
     */
    @Override
    public void setProfileStateRefreshing(boolean refreshing) {
        SetProfileStateRefreshingCommand mSetProfileStateRefreshingCommand = new SetProfileStateRefreshingCommand(refreshing);
        mViewCommands.beforeApply(mSetProfileStateRefreshingCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpTOPView) iterator.next()).setProfileStateRefreshing(refreshing);
            }
            mViewCommands.afterApply(mSetProfileStateRefreshingCommand);
        }
    }

    /**
     * Queues the banner, then forwards it to each attached view.
     */
    @Override
    public void setBanner(FakeUserBanner banner) {
        SetBannerCommand mSetBannerCommand = new SetBannerCommand(banner);
        mViewCommands.beforeApply(mSetBannerCommand);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                ((MvpTOPView) iterator.next()).setBanner(banner);
            }
            mViewCommands.afterApply(mSetBannerCommand);
        }
    }
}

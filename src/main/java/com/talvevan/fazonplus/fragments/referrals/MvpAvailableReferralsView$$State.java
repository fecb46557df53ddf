/*
 * Records and replays the commands for the available-referrals screen under Moxy's view-state
 * model. Each interface method wraps its arguments in a ViewCommand and hands it to
 * mViewCommands.beforeApply, so the queue holds it according to the command's strategy. It then
 * forwards the call to every attached view in mViews and finally calls afterApply. A view that
 * attaches later is brought up to date from that queue by each command's apply(), which repeats
 * the same view call with the stored arguments.
 */
package com.talvevan.fazonplus.fragments.referrals;

import com.talvevan.fazonplus.storages.referrals.ReferralEntity;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import android.arch.paging.PagedList;
import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * {@link ViewStateSupplier} for controlling
 * the view of the available referrals list
 */
public class MvpAvailableReferralsView$$State extends MvpViewState<MvpAvailableReferralsView> implements MvpAvailableReferralsView {

    @Override
    public void updateStateFirst() {
        UpdateStateFirstCommand command = new UpdateStateFirstCommand();
        mViewCommands.beforeApply(command);

        // With no attached view the method stops after queueing, so the command waits in
        // mViewCommands and is applied when a view attaches; afterApply is not reached in that
        // case.
        if (mViews == null || mViews.isEmpty()) return;
        for (MvpAvailableReferralsView view : mViews) {
            view.updateStateFirst();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void updateStateSecond() {
        UpdateStateSecondCommand command = new UpdateStateSecondCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpAvailableReferralsView view : mViews) {
            view.updateStateSecond();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setHasNext(boolean hasNext) {
        SetHasNextCommand command = new SetHasNextCommand(hasNext);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpAvailableReferralsView view : mViews) {
            view.setHasNext(hasNext);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setItemsList(PagedList<ReferralEntity> items) {
        SetItemsListCommand command = new SetItemsListCommand(items);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpAvailableReferralsView view : mViews) {
            view.setItemsList(items);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setUserCrystals(int crystals) {
        SetUserCrystalsCommand command = new SetUserCrystalsCommand(crystals);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpAvailableReferralsView view : mViews) {
            view.setUserCrystals(crystals);
        }

        mViewCommands.afterApply(command);
    }

    public class UpdateStateFirstCommand extends ViewCommand<MvpAvailableReferralsView> {

        UpdateStateFirstCommand() {
            // Both reload commands carry the tag update_state and the same strategy class, so
            // anything that matches commands by tag sees the first and second state as one group.
            super("update_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpAvailableReferralsView view) {
            view.updateStateFirst();
        }
    }

    public class UpdateStateSecondCommand extends ViewCommand<MvpAvailableReferralsView> {

        UpdateStateSecondCommand() {
            super("update_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpAvailableReferralsView view) {
            view.updateStateSecond();
        }
    }

    public class SetHasNextCommand extends ViewCommand<MvpAvailableReferralsView> {

        public final boolean hasNext;

        SetHasNextCommand(boolean hasNext) {
            // Appended to the queue on every call, like the crystals command, so a restored view
            // sees each hasNext value in the order it was set.
            super("setHasNext", AddToEndStrategy.class);
            this.hasNext = hasNext;
        }

        @Override
        public void apply(MvpAvailableReferralsView view) {
            view.setHasNext(this.hasNext);
        }
    }

    public class SetItemsListCommand extends ViewCommand<MvpAvailableReferralsView> {

        /**
         * The same PagedList instance given to setItemsList is stored and later handed to
         * the view by apply().
         */
        public final PagedList<ReferralEntity> items;

        SetItemsListCommand(PagedList<ReferralEntity> items) {
            // Uses the same strategy class as the two reload commands but its own tag,
            // setItemsList.
            super("setItemsList", SingleStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(MvpAvailableReferralsView view) {
            view.setItemsList(this.items);
        }
    }

    public class SetUserCrystalsCommand extends ViewCommand<MvpAvailableReferralsView> {

        public final int crystals;

        SetUserCrystalsCommand(int crystals) {
            // AddToEndStrategy appends every call to the queue, so calls pile up:
            // setUserCrystals(5) then setUserCrystals(7) leaves both, and a view attaching later
            // gets 5 then 7 and ends on 7.
            super("setUserCrystals", AddToEndStrategy.class);
            this.crystals = crystals;
        }

        @Override
        public void apply(MvpAvailableReferralsView view) {
            view.setUserCrystals(this.crystals);
        }
    }
}

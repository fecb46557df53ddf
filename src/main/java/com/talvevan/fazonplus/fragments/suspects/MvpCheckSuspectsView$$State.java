/*
 * Records and replays the commands for the suspects-check screen under Moxy's view-state model.
 * Each interface method builds a ViewCommand holding its arguments, queues it through
 * mViewCommands.beforeApply, forwards the call to each attached view and then calls afterApply. If
 * no view is attached it returns right after queueing. Most commands use AddToEndStrategy and are
 * replayed in order to a view that attaches later, while the two result notices use
 * OneExecutionStateStrategy and are delivered only once.
 */
package com.talvevan.fazonplus.fragments.suspects;

import com.talvevan.fazonplus.model.user.UserPoints;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * {@link ViewStateSupplier} for controlling
 * the view for configuring the suspects check
 * and showing its result
 */
public class MvpCheckSuspectsView$$State extends MvpViewState<MvpCheckSuspectsView> implements MvpCheckSuspectsView {

    @Override
    public void configureRequest(CheckingSuspectsState state) {
        // configureRequest is stored as SetCheckingSuspectsStateCommand, whose tag
        // setCheckingSuspectsState differs from the method name; apply() still calls
        // configureRequest.
        SetCheckingSuspectsStateCommand command = new SetCheckingSuspectsStateCommand(state);
        mViewCommands.beforeApply(command);

        // No attached view: the command stays queued for the next view to attach and afterApply is
        // skipped.
        if (mViews == null || mViews.isEmpty()) return;
        for (MvpCheckSuspectsView view : mViews) {
            view.configureRequest(state);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setSuspectsCount(int suspectsCount) {
        SetSuspectsCountCommand command = new SetSuspectsCountCommand(suspectsCount);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpCheckSuspectsView view : mViews) {
            view.setSuspectsCount(suspectsCount);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setUserPoints(UserPoints userPoints) {
        SetUserPointsCommand command = new SetUserPointsCommand(userPoints);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpCheckSuspectsView view : mViews) {
            view.setUserPoints(userPoints);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void onNoSuspectsToCheck() {
        OnNoSuspectsToCheckCommand command = new OnNoSuspectsToCheckCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpCheckSuspectsView view : mViews) {
            view.onNoSuspectsToCheck();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void onNotFoundDeceivers() {
        OnNotFoundDeceiversCommand command = new OnNotFoundDeceiversCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpCheckSuspectsView view : mViews) {
            view.onNotFoundDeceivers();
        }

        mViewCommands.afterApply(command);
    }
    public class OnNoSuspectsToCheckCommand extends ViewCommand<MvpCheckSuspectsView> {

        OnNoSuspectsToCheckCommand() {
            // OneExecutionStateStrategy keeps the notice only until it has been shown. If a view
            // is attached, it is applied now and dropped by afterApply. Otherwise it waits in the
            // queue and is shown once to the next view that attaches, not on every later reattach.
            super("onNoSuspectsToCheck", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpCheckSuspectsView view) {
            view.onNoSuspectsToCheck();
        }
    }

    public class OnNotFoundDeceiversCommand extends ViewCommand<MvpCheckSuspectsView> {

        OnNotFoundDeceiversCommand() {
            // Same one-time delivery as the no-suspects notice, so a reattached view does not show
            // the not-found result again.
            super("onNotFoundDeceivers", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpCheckSuspectsView view) {
            view.onNotFoundDeceivers();
        }
    }

    public class SetUserPointsCommand extends ViewCommand<MvpCheckSuspectsView> {

        public final UserPoints userPoints;

        SetUserPointsCommand(UserPoints userPoints) {
            super("setUserPoints", AddToEndStrategy.class);
            this.userPoints = userPoints;
        }

        @Override
        public void apply(MvpCheckSuspectsView view) {
            view.setUserPoints(this.userPoints);
        }
    }

    public class SetSuspectsCountCommand extends ViewCommand<MvpCheckSuspectsView> {

        public final int suspectsCount;

        SetSuspectsCountCommand(int suspectsCount) {
            // Appended on every call, so a series of counts is replayed in order:
            // setSuspectsCount(3) then setSuspectsCount(8) makes a new view receive 3 and then 8,
            // ending at 8.
            super("setSuspectsCount", AddToEndStrategy.class);
            this.suspectsCount = suspectsCount;
        }

        @Override
        public void apply(MvpCheckSuspectsView view) {
            view.setSuspectsCount(this.suspectsCount);
        }
    }

    public class SetCheckingSuspectsStateCommand extends ViewCommand<MvpCheckSuspectsView> {

        public final CheckingSuspectsState checkingState;

        SetCheckingSuspectsStateCommand(CheckingSuspectsState checkingState) {
            super("setCheckingSuspectsState", AddToEndStrategy.class);
            this.checkingState = checkingState;
        }

        @Override
        public void apply(MvpCheckSuspectsView view) {
            view.configureRequest(this.checkingState);
        }
    }

}

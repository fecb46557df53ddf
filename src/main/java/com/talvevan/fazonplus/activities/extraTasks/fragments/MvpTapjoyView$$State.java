/*
 * Records every call made on a MvpTapjoyView as a command in the shared mViewCommands queue and
 * forwards it to each attached view. Each interface method builds its matching command and hands
 * it to beforeApply so the queue's strategy can store it. It then returns early when no view is
 * attached, leaving the command queued for later replay. When views exist, the call goes straight
 * to each of them, and afterApply then lets the strategy prune the command. Each offer wall's
 * on/off pair and the update state's show/hide pair share one tag per pair, while the two reward
 * notices use OneExecutionStateStrategy so they are delivered once.
 */
package com.talvevan.fazonplus.activities.extraTasks.fragments;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;
import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class MvpTapjoyView$$State extends MvpViewState<MvpTapjoyView> implements MvpTapjoyView {
    /**
     * Replays crystalsWallConnectOn on a view that attaches after the call; it carries no data.
     */
    public class CrystalsWallOnCommand extends ViewCommand<MvpTapjoyView> {
        CrystalsWallOnCommand() {
            // The tag is the same string used by CrystalsWallOffCommand, so the strategy sees the
            // on and off commands under one key.
            super("crystals_offer_wall_connect_status", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpTapjoyView mvpView) {
            mvpView.crystalsWallConnectOn();
        }
    }

    @Override
    public void crystalsWallConnectOn() {
        CrystalsWallOnCommand crystalsWallOnCommand = new CrystalsWallOnCommand();
        // Queued before the attach check so the state survives while no view is present.
        this.mViewCommands.beforeApply(crystalsWallOnCommand);

        // With no attached view, afterApply is skipped, so the queued command waits to be applied
        // to the next view that attaches.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : mViews) {
            mvpView.crystalsWallConnectOn();
        }
        // Runs only after every view got the call, giving the strategy a chance to drop or keep
        // the command.
        this.mViewCommands.afterApply(crystalsWallOnCommand);
    }

    public class CrystalsWallOffCommand extends ViewCommand<MvpTapjoyView> {
        CrystalsWallOffCommand() {
            // Shares the crystals wall tag with CrystalsWallOnCommand.
            super("crystals_offer_wall_connect_status", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpTapjoyView mvpView) {
            mvpView.crystalsWallConnectOff();
        }
    }

    @Override
    public void crystalsWallConnectOff() {
        CrystalsWallOffCommand crystalsWallOffCommand = new CrystalsWallOffCommand();
        this.mViewCommands.beforeApply(crystalsWallOffCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : mViews) {
            mvpView.crystalsWallConnectOff();
        }
        this.mViewCommands.afterApply(crystalsWallOffCommand);
    }

    public class KarmaWallOnCommand extends ViewCommand<MvpTapjoyView> {
        KarmaWallOnCommand() {
            // Karma wall on and off commands use their own tag, separate from the crystals wall
            // one.
            super("karma_offer_wall_connect_status", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpTapjoyView mvpView) {
            mvpView.karmaWallConnectOn();
        }
    }

    @Override
    public void karmaWallConnectOn() {
        KarmaWallOnCommand karmaWallOnCommand = new KarmaWallOnCommand();
        this.mViewCommands.beforeApply(karmaWallOnCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : mViews) {
            mvpView.karmaWallConnectOn();
        }
        this.mViewCommands.afterApply(karmaWallOnCommand);
    }

    public class KarmaWallOffCommand extends ViewCommand<MvpTapjoyView> {
        KarmaWallOffCommand() {
            super("karma_offer_wall_connect_status", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpTapjoyView mvpView) {
            mvpView.karmaWallConnectOff();
        }
    }

    @Override
    public void karmaWallConnectOff() {
        KarmaWallOffCommand karmaWallOffCommand = new KarmaWallOffCommand();
        this.mViewCommands.beforeApply(karmaWallOffCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : mViews) {
            mvpView.karmaWallConnectOff();
        }
        this.mViewCommands.afterApply(karmaWallOffCommand);
    }

    /**
     * Carries the crystals amount so a view attaching later receives the same number.
     */
    public class CrystalsGottenCommand extends ViewCommand<MvpTapjoyView> {
        public final int crystals;

        CrystalsGottenCommand(int n) {
            // OneExecutionStateStrategy removes the command once applied; for example,
            // onCrystalsGotten(50) with no view keeps crystals=50 queued, hands 50 to the first
            // view that attaches, then drops it.
            super("onGottenCrystals", OneExecutionStateStrategy.class);
            this.crystals = n;
        }

        @Override
        public void apply(MvpTapjoyView mvpView) {
            mvpView.onCrystalsGotten(this.crystals);
        }
    }

    @Override
    public void onCrystalsGotten(int n) {
        CrystalsGottenCommand crystalsGottenCommand = new CrystalsGottenCommand(n);
        this.mViewCommands.beforeApply(crystalsGottenCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }


        for (MvpTapjoyView mvpView : mViews) {
            // Views get n directly, the same value stored in the command.
            mvpView.onCrystalsGotten(n);
        }

        this.mViewCommands.afterApply(crystalsGottenCommand);
    }

    public class KarmaGottenCommand extends ViewCommand<MvpTapjoyView> {
        public final int karma;

        KarmaGottenCommand(int karma) {
            // Same one-shot handling as CrystalsGottenCommand, under its own tag.
            super("onGottenKarma", OneExecutionStateStrategy.class);
            this.karma = karma;
        }

        @Override
        public void apply(MvpTapjoyView mvpView) {
            mvpView.onKarmaGotten(this.karma);
        }
    }

    @Override
    public void onKarmaGotten(int karma) {
        KarmaGottenCommand karmaGottenCommand = new KarmaGottenCommand(karma);
        this.mViewCommands.beforeApply(karmaGottenCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : mViews) {
            mvpView.onKarmaGotten(karma);
        }

        this.mViewCommands.afterApply(karmaGottenCommand);
    }

    public class UpdateStateShowCommand extends ViewCommand<MvpTapjoyView> {
        UpdateStateShowCommand() {
            // Show and hide commands share the update_state tag, so the strategy sees both under
            // one key.
            super("update_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpTapjoyView mvpView) {
            mvpView.showUpdatedState();
        }
    }

    @Override
    public void showUpdatedState() {
        UpdateStateShowCommand updateStateShowCommand = new UpdateStateShowCommand();
        this.mViewCommands.beforeApply(updateStateShowCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : mViews) {
            mvpView.showUpdatedState();
        }
        this.mViewCommands.afterApply(updateStateShowCommand);
    }

    public class UpdateStateHideCommand extends ViewCommand<MvpTapjoyView> {
        UpdateStateHideCommand() {
            super("update_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpTapjoyView mvpView) {
            mvpView.hideUpdatedState();
        }
    }

    @Override
    public void hideUpdatedState() {
        UpdateStateHideCommand updateStateHideCommand = new UpdateStateHideCommand();
        this.mViewCommands.beforeApply(updateStateHideCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : mViews) {
            mvpView.hideUpdatedState();
        }
        this.mViewCommands.afterApply(updateStateHideCommand);
    }

}

package com.talvevan.fazonplus.activities.extraTasks.fragments;

import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;
import unnamed.SingleStateStrategy;
import unnamed.OneExecutionStateStrategy;

/**
 * Forwards each view call to the attached views and also hands viewCommands a command carrying the
 * same call, so apply can run it on a view later.
 */
public class MvpTapjoyView$$State extends ViewStateSupplier<MvpTapjoyView> implements MvpTapjoyView {
    public class CrystalsWallOnCommand extends ViewStateCommand<MvpTapjoyView> {
        CrystalsWallOnCommand() {
            // On and Off share this tag and SingleStateStrategy, so they are keyed as one connect
            // status for the crystals wall.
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
        // beforeApply runs even when no view is attached, so every call reaches viewCommands.
        // afterApply below runs only after at least one view got the call.
        this.viewCommands.beforeApply(crystalsWallOnCommand);

        if (this.views == null || this.views.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : views) {
            mvpView.crystalsWallConnectOn();
        }
        this.viewCommands.afterApply(crystalsWallOnCommand);
    }

    public class CrystalsWallOffCommand extends ViewStateCommand<MvpTapjoyView> {
        CrystalsWallOffCommand() {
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
        this.viewCommands.beforeApply(crystalsWallOffCommand);

        if (this.views == null || this.views.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : views) {
            mvpView.crystalsWallConnectOff();
        }
        this.viewCommands.afterApply(crystalsWallOffCommand);
    }

    public class KarmaWallOnCommand extends ViewStateCommand<MvpTapjoyView> {
        KarmaWallOnCommand() {
            // The karma wall On and Off commands share their own tag, kept apart from the crystals
            // tag.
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
        this.viewCommands.beforeApply(karmaWallOnCommand);

        if (this.views == null || this.views.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : views) {
            mvpView.karmaWallConnectOn();
        }
        this.viewCommands.afterApply(karmaWallOnCommand);
    }

    public class KarmaWallOffCommand extends ViewStateCommand<MvpTapjoyView> {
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
        this.viewCommands.beforeApply(karmaWallOffCommand);

        if (this.views == null || this.views.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : views) {
            mvpView.karmaWallConnectOff();
        }
        this.viewCommands.afterApply(karmaWallOffCommand);
    }

    public class CrystalsGottenCommand extends ViewStateCommand<MvpTapjoyView> {
        public final int crystals;

        CrystalsGottenCommand(int n) {
            // Unlike the connect status commands, this uses OneExecutionStateStrategy. The count
            // is stored in the command, so apply passes the value from the original call.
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
        this.viewCommands.beforeApply(crystalsGottenCommand);

        // Returning here skips afterApply, so with no view attached the command only goes through
        // beforeApply.
        if (this.views == null || this.views.isEmpty()) {
            return;
        }


        for (MvpTapjoyView mvpView : views) {
            mvpView.onCrystalsGotten(n);
        }

        this.viewCommands.afterApply(crystalsGottenCommand);
    }

    public class KarmaGottenCommand extends ViewStateCommand<MvpTapjoyView> {
        public final int karma;

        KarmaGottenCommand(int karma) {
            // The karma amount is stored as for crystals. The onGottenKarma tag differs from
            // onGottenCrystals, so the two rewards are tracked under separate keys.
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
        this.viewCommands.beforeApply(karmaGottenCommand);

        if (this.views == null || this.views.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : views) {
            mvpView.onKarmaGotten(karma);
        }

        this.viewCommands.afterApply(karmaGottenCommand);
    }

    public class UpdateStateShowCommand extends ViewStateCommand<MvpTapjoyView> {
        UpdateStateShowCommand() {
            // Show and hide share the update_state tag, which pairs them the same way as the wall
            // connect commands.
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
        this.viewCommands.beforeApply(updateStateShowCommand);

        if (this.views == null || this.views.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : views) {
            mvpView.showUpdatedState();
        }
        this.viewCommands.afterApply(updateStateShowCommand);
    }

    public class UpdateStateHideCommand extends ViewStateCommand<MvpTapjoyView> {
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
        this.viewCommands.beforeApply(updateStateHideCommand);

        if (this.views == null || this.views.isEmpty()) {
            return;
        }

        for (MvpTapjoyView mvpView : views) {
            mvpView.hideUpdatedState();
        }
        this.viewCommands.afterApply(updateStateHideCommand);
    }

}

package com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter;

import unnamed.SingleStateStrategy;
import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;

/**
 * Mirrors show and hide calls to all attached views and passes each one to viewCommands as a
 * command.
 */
public class MvpSpecifyInviterView$$State extends ViewStateSupplier<MvpSpecifyInviterView> implements MvpSpecifyInviterView {

    @Override
    public void showSpecifyInviter() {
        ShowSpecifyInviterCommand command = new ShowSpecifyInviterCommand();
        // Handed over before the view check, so the command reaches viewCommands even with no
        // attached view.
        viewCommands.beforeApply(command);

        if (views == null || views.isEmpty()) {

            // No view attached: afterApply does not run for this call.
            return;
        }

        for (MvpSpecifyInviterView view: views)
            view.showSpecifyInviter();

        viewCommands.afterApply(command);
    }

    @Override
    public void hideSpecifyInviter() {
        HideSpecifyInviterCommand command = new HideSpecifyInviterCommand();
        // Same order as showSpecifyInviter: beforeApply first, then the views, then afterApply.
        viewCommands.beforeApply(command);

        if (views == null || views.isEmpty()) {

            return;
        }

        for (MvpSpecifyInviterView view: views)
            view.hideSpecifyInviter();

        viewCommands.afterApply(command);
    }

    /*******************************************
     * Commands
     *******************************************/

    public class ShowSpecifyInviterCommand extends ViewStateCommand<MvpSpecifyInviterView> {

        ShowSpecifyInviterCommand() {
            // Uses tag "specify_inviter_state" and SingleStateStrategy, the same as
            // HideSpecifyInviterCommand; keep both tags identical so show and hide stay one pair.
            super("specify_inviter_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpSpecifyInviterView view) {
            view.showSpecifyInviter();
        }
    }

    public class HideSpecifyInviterCommand extends ViewStateCommand<MvpSpecifyInviterView> {

        HideSpecifyInviterCommand() {
            // Must keep the same tag and strategy as ShowSpecifyInviterCommand.
            super("specify_inviter_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpSpecifyInviterView view) {
            view.hideSpecifyInviter();
        }
    }
}

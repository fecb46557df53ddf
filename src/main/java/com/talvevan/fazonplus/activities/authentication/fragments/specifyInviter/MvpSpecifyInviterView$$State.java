/*
 * Forwards show and hide calls for the inviter prompt to each attached MvpSpecifyInviterView, and
 * queues each call as a view command so it can be replayed when a view attaches. Both commands
 * carry the same tag, specify_inviter_state, and the same SingleStateStrategy type, so the queue's
 * strategy receives the two calls under one tag.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter;

import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MvpSpecifyInviterView$$State extends MvpViewState<MvpSpecifyInviterView> implements MvpSpecifyInviterView {

    @Override
    public void showSpecifyInviter() {
        ShowSpecifyInviterCommand command = new ShowSpecifyInviterCommand();
        // Queued first so the call is still kept when no view is attached; the early return then
        // skips afterApply.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpSpecifyInviterView view: mViews)
            view.showSpecifyInviter();

        mViewCommands.afterApply(command);
    }

    @Override
    public void hideSpecifyInviter() {
        HideSpecifyInviterCommand command = new HideSpecifyInviterCommand();
        // Same order as showSpecifyInviter: queue the command, forward it to the views, then call
        // afterApply only if some view was present.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpSpecifyInviterView view: mViews)
            view.hideSpecifyInviter();

        mViewCommands.afterApply(command);
    }

    /*******************************************
     * Commands
     *******************************************/

    public class ShowSpecifyInviterCommand extends ViewCommand<MvpSpecifyInviterView> {

        ShowSpecifyInviterCommand() {
            super("specify_inviter_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpSpecifyInviterView view) {
            view.showSpecifyInviter();
        }
    }

    public class HideSpecifyInviterCommand extends ViewCommand<MvpSpecifyInviterView> {

        HideSpecifyInviterCommand() {
            super("specify_inviter_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpSpecifyInviterView view) {
            view.hideSpecifyInviter();
        }
    }
}

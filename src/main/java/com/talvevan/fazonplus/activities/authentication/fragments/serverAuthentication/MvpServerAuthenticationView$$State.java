/*
 * Relays setState to every attached MvpServerAuthenticationView and records it in the Moxy command
 * queue, so a view that attaches later has the state replayed. AddToEndSingleStrategy keeps only
 * the newest SetStateCommand: after setState(LOADING_DATA) and then setState(NONE) with no view
 * attached, only NONE is applied on attach.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MvpServerAuthenticationView$$State extends MvpViewState<MvpServerAuthenticationView> implements MvpServerAuthenticationView {

    @Override
    public void setState(MvpServerAuthenticationView.ServerAuthenticationState state) {
        SetStateCommand command = new SetStateCommand(state);
        // Queued before the view check so the state is kept while no view is attached; afterApply
        // runs only once at least one view has received the call.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {

            return;
        }

        for (MvpServerAuthenticationView view: mViews)
            view.setState(state);

        mViewCommands.afterApply(command);
    }

    /*******************************************
     * Commands
     *******************************************/

    public class SetStateCommand extends ViewCommand<MvpServerAuthenticationView> {

        public final MvpServerAuthenticationView.ServerAuthenticationState state;

        SetStateCommand(MvpServerAuthenticationView.ServerAuthenticationState state) {
            super("setState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(MvpServerAuthenticationView view) {
            view.setState(state);
        }
    }
}

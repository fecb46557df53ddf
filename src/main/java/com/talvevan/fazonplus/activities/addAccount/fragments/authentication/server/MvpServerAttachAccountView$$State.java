/*
 * Moxy view state for MvpServerAttachAccountView that records setState calls as commands. Live
 * calls go to the attached views, and the recorded command is replayed to views that attach later.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MvpServerAttachAccountView$$State extends MvpViewState<MvpServerAttachAccountView>
        implements MvpServerAttachAccountView {

    @Override
    public void setState(ServerAuthenticationState state) {
        final SetStateCommand command = new SetStateCommand(state);
        // Records the command first; with AddToEndSingleStrategy, Moxy keeps only the latest
        // setState in the queue.
        this.mViewCommands.beforeApply(command);
        // With no attached views nothing is delivered now, and the recorded command waits for
        // replay.
        if ((this.mViews != null) && !mViews.isEmpty())    {

        for (MvpServerAttachAccountView view : mViews) {
                view.setState(state);
            }

        mViewCommands.afterApply(command);
        }

    }

    /**
     * Holds the state so Moxy can replay it by calling apply on a newly attached view.
     */
    public class SetStateCommand extends ViewCommand<MvpServerAttachAccountView> {

        public final ServerAuthenticationState state;

        SetStateCommand(ServerAuthenticationState state){
            super("setState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(MvpServerAttachAccountView view) {
            view.setState(this.state);
        }
    }
}

package com.talvevan.fazonplus.activities.addAccount.fragments.authentication.server;

import unnamed.CommandStrategy;
import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;

public class MvpServerAttachAccountView$$State extends ViewStateSupplier<MvpServerAttachAccountView>
        implements MvpServerAttachAccountView {

    /**
     * beforeApply always runs. Forwarding to views and afterApply run only when at least one view
     * is attached.
     */
    @Override
    public void setState(ServerAuthenticationState state) {
        final SetStateCommand command = new SetStateCommand(state);
        this.commandQueue.beforeApply(command);
        if ((this.views != null) && !views.isEmpty())    {

        for (MvpServerAttachAccountView view : views) {
                view.setState(state);
            }

        commandQueue.afterApply(command);
        }

    }

    public class SetStateCommand extends ViewStateCommand<MvpServerAttachAccountView> {

        public final ServerAuthenticationState state;

        SetStateCommand(ServerAuthenticationState state){
            super("setState", CommandStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(MvpServerAttachAccountView view) {
            view.setState(this.state);
        }
    }
}

package com.talvevan.fazonplus.activities.addAccount.fragments.confirm;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

// Records view commands and forwards them to the currently attached views.
public class MvpConfirmAttachableAccountView$$State extends MvpViewState<MvpConfirmAttachableAccountView> implements MvpConfirmAttachableAccountView {
    @Override
    public void showOperationStarted() {
        // The command goes to mViewCommands.beforeApply before any view sees it. It reaches mViewCommands.afterApply only when at least one
        // view was present and none of them threw.
        ShowOperationStarted showOperationStarted = new ShowOperationStarted();
        this.mViewCommands.beforeApply(showOperationStarted);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpConfirmAttachableAccountView mvpConfirmAttachableAccountView : this.mViews) {
                mvpConfirmAttachableAccountView.showOperationStarted();
            }
            this.mViewCommands.afterApply(showOperationStarted);
        }
    }

    @Override
    public void showOperationFinished() {
        // Same order as showOperationStarted.
        ShowOperationFinished showOperationFinished = new ShowOperationFinished();
        this.mViewCommands.beforeApply(showOperationFinished);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (MvpConfirmAttachableAccountView mvpConfirmAttachableAccountView : this.mViews) {
                mvpConfirmAttachableAccountView.showOperationFinished();
            }
            this.mViewCommands.afterApply(showOperationFinished);
        }
    }

    /**
     * Both commands use tag operation_state with AddToEndSingleStrategy.class, so started and finished are grouped
     * under one tag.
     */
    public class ShowOperationFinished extends ViewCommand<MvpConfirmAttachableAccountView> {
        ShowOperationFinished() {
            super("operation_state", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpConfirmAttachableAccountView mvpConfirmAttachableAccountView) {
            mvpConfirmAttachableAccountView.showOperationFinished();
        }
    }

    public class ShowOperationStarted extends ViewCommand<MvpConfirmAttachableAccountView> {
        ShowOperationStarted() {
            super("operation_state", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpConfirmAttachableAccountView mvpConfirmAttachableAccountView) {
            mvpConfirmAttachableAccountView.showOperationStarted();
        }
    }
}

package com.talvevan.fazonplus.activities.addAccount.fragments.confirm;

import unnamed.gl;
import unnamed.gm;
import unnamed.wg;

// Records view commands and forwards them to the currently attached views.
public class MvpConfirmAttachableAccountView$$State extends gl<MvpConfirmAttachableAccountView> implements MvpConfirmAttachableAccountView {
    @Override
    public void showOperationStarted() {
        // The command goes to b_.a before any view sees it. It reaches b_.b only when at least one
        // view was present and none of them threw.
        ShowOperationStarted showOperationStarted = new ShowOperationStarted();
        this.b_.a(showOperationStarted);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpConfirmAttachableAccountView mvpConfirmAttachableAccountView : this.b) {
                mvpConfirmAttachableAccountView.showOperationStarted();
            }
            this.b_.b(showOperationStarted);
        }
    }

    @Override
    public void showOperationFinished() {
        // Same order as showOperationStarted.
        ShowOperationFinished showOperationFinished = new ShowOperationFinished();
        this.b_.a(showOperationFinished);
        if (this.b != null && !this.b.isEmpty()) {
            for (MvpConfirmAttachableAccountView mvpConfirmAttachableAccountView : this.b) {
                mvpConfirmAttachableAccountView.showOperationFinished();
            }
            this.b_.b(showOperationFinished);
        }
    }

    /**
     * Both commands use tag operation_state with wg.class, so started and finished are grouped
     * under one tag.
     */
    public class ShowOperationFinished extends gm<MvpConfirmAttachableAccountView> {
        ShowOperationFinished() {
            super("operation_state", wg.class);
        }

        @Override
        public void a(MvpConfirmAttachableAccountView mvpConfirmAttachableAccountView) {
            mvpConfirmAttachableAccountView.showOperationFinished();
        }
    }

    public class ShowOperationStarted extends gm<MvpConfirmAttachableAccountView> {
        ShowOperationStarted() {
            super("operation_state", wg.class);
        }

        @Override
        public void a(MvpConfirmAttachableAccountView mvpConfirmAttachableAccountView) {
            mvpConfirmAttachableAccountView.showOperationStarted();
        }
    }
}

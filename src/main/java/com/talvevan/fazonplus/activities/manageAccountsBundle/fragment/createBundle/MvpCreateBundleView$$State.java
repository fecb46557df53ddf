/*
 * Records and relays the create-bundle screen's loading calls. Each method builds a command,
 * registers it in the Moxy command queue, forwards the call to every attached view, and then tells
 * the queue it was applied. Recording happens even when no view is attached, so the queue can
 * replay the last loading call to a view that attaches later. The two commands differ only in
 * which view method they invoke.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle;

import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MvpCreateBundleView$$State extends MvpViewState<MvpCreateBundleView>
        implements MvpCreateBundleView {

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        // Queued before the view check so the command survives while the view is detached.
        mViewCommands.beforeApply(showLoadingCommand);

        // Null and empty both mean nothing to draw; the command stays queued and afterApply is
        // skipped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpCreateBundleView view : mViews) {
            view.showLoading();
        }

        // Reached only after at least one view ran the call, so the queue is told about applied
        // commands only.
        mViewCommands.afterApply(showLoadingCommand);
    }

    public class ShowLoadingCommand extends ViewCommand<MvpCreateBundleView> {
        ShowLoadingCommand() {
            // Same tag and strategy class as HideLoadingCommand, so the two are queued under one
            // shared tag.
            super("create_bundle_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpCreateBundleView view) {
            view.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        mViewCommands.beforeApply(hideLoadingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MvpCreateBundleView view : mViews) {
            view.hideLoading();
        }

        mViewCommands.afterApply(hideLoadingCommand);
    }

    public class HideLoadingCommand extends ViewCommand<MvpCreateBundleView> {
        HideLoadingCommand() {
            super("create_bundle_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpCreateBundleView view) {
            view.hideLoading();
        }
    }
}

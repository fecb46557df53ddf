package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle;

import unnamed.SingleStateStrategy;
import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;

/**
 * Passes each call on to the attached views and records it as a command, whose apply() can run the
 * same call on a view again.
 */
public class MvpCreateBundleView$$State extends ViewStateSupplier<MvpCreateBundleView>
        implements MvpCreateBundleView {

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        // Recorded before the views check, so the call is kept even when no view is attached;
        // afterApply runs only when views exist.
        viewCommands.beforeApply(showLoadingCommand);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpCreateBundleView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    public class ShowLoadingCommand extends ViewStateCommand<MvpCreateBundleView> {
        ShowLoadingCommand() {
            // Show and hide use the same tag "create_bundle_state" and the same strategy, so keep
            // the two constructors matching.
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
        viewCommands.beforeApply(hideLoadingCommand);

        if (views == null || views.isEmpty()) {
            return;
        }

        for (MvpCreateBundleView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(hideLoadingCommand);
    }

    public class HideLoadingCommand extends ViewStateCommand<MvpCreateBundleView> {
        HideLoadingCommand() {
            super("create_bundle_state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpCreateBundleView view) {
            view.hideLoading();
        }
    }
}

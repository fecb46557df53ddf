/*
 * View state for MvpTabsView: updateFragment is recorded as a one-execution command, forwarded to
 * each attached view, then dropped from the queue. With no view attached, it is kept for the next
 * attach.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class MvpTabsView$$State
        extends MvpViewState<MvpTabsView>
        implements MvpTabsView
{

    public class UpdateFragmentCommand extends ViewCommand<MvpTabsView>
    {
        UpdateFragmentCommand()
        {
            super("updateFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpTabsView mvpView)
        {
            mvpView.updateFragment();
        }
    }

    @Override
    public void updateFragment()
    {
        UpdateFragmentCommand updateFragmentCommand = new UpdateFragmentCommand();
        mViewCommands.beforeApply(updateFragmentCommand);

        // Returning before afterApply keeps the command queued, so a view that attaches later
        // still receives it once.
        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MvpTabsView mvpView : mViews)
        {
            mvpView.updateFragment();
        }

        mViewCommands.afterApply(updateFragmentCommand);
    }

}

package com.talvevan.fazonplus.activities.main.fragments.tabs;

import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;
import unnamed.EventStateStrategy;

/**
 * Queues updateFragment as a command and forwards it to every attached view.
 */
public class MvpTabsView$$State
        extends ViewStateSupplier<MvpTabsView>
        implements MvpTabsView
{

    public class UpdateFragmentCommand extends ViewStateCommand<MvpTabsView>
    {
        UpdateFragmentCommand()
        {
            super("updateFragment", EventStateStrategy.class);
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
        // Runs before the view check, so the command reaches viewCommands even with no view
        // attached; afterApply is then skipped.
        viewCommands.beforeApply(updateFragmentCommand);

        if (views == null || views.isEmpty())
        {
            return;
        }

        for (MvpTabsView mvpView : views)
        {
            mvpView.updateFragment();
        }

        viewCommands.afterApply(updateFragmentCommand);
    }

}

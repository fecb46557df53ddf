/*
 * Records and replays the commands for the deceivers screen under Moxy's view-state model. Each
 * interface method wraps its arguments in a ViewCommand, queues it through
 * mViewCommands.beforeApply, calls the same method on every attached view, then calls afterApply.
 * With no view attached it returns after queueing, so the command waits for the next view. The
 * four setters use AddToEndStrategy, and the two cleanup methods share one tag under a separate
 * strategy class.
 */
package com.talvevan.fazonplus.fragments.suspects;

import com.talvevan.fazonplus.model.suspects.SuspectEntity;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import android.arch.paging.PagedList;
import unnamed.SingleStateStrategy;
import kotlin.jvm.functions.Function1;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Extends MvpViewState, which supplies mViews, the attached views, and mViewCommands, the queue
 * every method here writes to before touching a view.
 */
public class MvpDeceiversView$$State extends MvpViewState<MvpDeceiversView> implements MvpDeceiversView {

    @Override
    public void setDeceivers(PagedList<SuspectEntity> deceivers) {
        SetDeceiversCommand command = new SetDeceiversCommand(deceivers);
        mViewCommands.beforeApply(command);

        // Guard on both null and empty mViews; either way the command has already been queued
        // above.
        if (mViews == null || mViews.isEmpty()) return;
        for (MvpDeceiversView view : mViews) {
            view.setDeceivers(deceivers);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setDeceiversCount(int deceiversCount) {
        SetDeceiversCountCommand command = new SetDeceiversCountCommand(deceiversCount);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpDeceiversView view : mViews) {
            view.setDeceiversCount(deceiversCount);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The Function1 instance itself is kept in the command, so the same provider object reaches a
     * view attached later.
     */
    @Override
    public void setDeceiversStateProvider(Function1<? super Long, ? extends SuspectCheckResult> deceiversStateProvider) {
        SetDeceiversStateProviderCommand command = new SetDeceiversStateProviderCommand(deceiversStateProvider);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpDeceiversView view : mViews) {
            view.setDeceiversStateProvider(deceiversStateProvider);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setKarmaRewardSum(int karmaRewardSum) {
        SetKarmaRewardSumCommand command = new SetKarmaRewardSumCommand(karmaRewardSum);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpDeceiversView view : mViews) {
            view.setKarmaRewardSum(karmaRewardSum);
        }

        mViewCommands.afterApply(command);
    }

    public class SetDeceiversCommand extends ViewCommand<MvpDeceiversView> {

        /**
         * Holds the PagedList passed to setDeceivers, so each replay hands the view that same list
         * object.
         */
        public final PagedList<SuspectEntity> deceivers;

        SetDeceiversCommand(PagedList<SuspectEntity> deceivers) {
            super("setDeceivers", AddToEndStrategy.class);
            this.deceivers = deceivers;
        }

        @Override
        public void apply(MvpDeceiversView view) {
            view.setDeceivers(this.deceivers);
        }
    }

    public class SetDeceiversCountCommand extends ViewCommand<MvpDeceiversView> {

        public final int deceiversCount;

        SetDeceiversCountCommand(int deceiversCount) {
            // Every count is appended, so a later view replays all counts in order: 4 then 6 gives
            // 4, then 6.
            super("setDeceiversCount", AddToEndStrategy.class);
            this.deceiversCount = deceiversCount;
        }

        @Override
        public void apply(MvpDeceiversView view) {
            view.setDeceiversCount(this.deceiversCount);
        }
    }

    public class SetDeceiversStateProviderCommand extends ViewCommand<MvpDeceiversView> {

        /**
         * A function from a Long to a SuspectCheckResult; under AddToEndStrategy each provider set
         * is kept and replayed in order.
         */
        public final Function1<? super Long, ? extends SuspectCheckResult> deceiversStateProvider;

        SetDeceiversStateProviderCommand(Function1<? super Long, ? extends SuspectCheckResult> deceiversStateProvider) {
            super("setDeceiversStateProvider", AddToEndStrategy.class);
            this.deceiversStateProvider = deceiversStateProvider;
        }

        @Override
        public void apply(MvpDeceiversView view) {
            view.setDeceiversStateProvider(this.deceiversStateProvider);
        }
    }

    public class SetKarmaRewardSumCommand extends ViewCommand<MvpDeceiversView> {

        public final int karmaRewardSum;

        SetKarmaRewardSumCommand(int karmaRewardSum) {
            // Like the count, every reward sum is appended and replayed in call order, so the last
            // one applied is the most recent value.
            super("setKarmaRewardSum", AddToEndStrategy.class);
            this.karmaRewardSum = karmaRewardSum;
        }

        @Override
        public void apply(MvpDeceiversView view) {
            view.setKarmaRewardSum(this.karmaRewardSum);
        }
    }

    @Override
    public void cleanupFirst() {
        CleanupFirstCommand command = new CleanupFirstCommand();
        mViewCommands.beforeApply(command);

        // Cleanup follows the same path as the setters: queued first, then sent to each attached
        // view, with afterApply reached only when at least one view exists.
        if (mViews == null || mViews.isEmpty()) return;
        for (MvpDeceiversView view : mViews) {
            view.cleanupFirst();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void cleanupSecond() {
        CleanupSecondCommand command = new CleanupSecondCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) return;
        for (MvpDeceiversView view : mViews) {
            view.cleanupSecond();
        }

        mViewCommands.afterApply(command);
    }

    public class CleanupFirstCommand extends ViewCommand<MvpDeceiversView> {

        CleanupFirstCommand() {
            // Both cleanup commands use the tag cleanup and the same strategy class, so tag-based
            // handling treats cleanupFirst and cleanupSecond as one group.
            super("cleanup", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpDeceiversView view) {
            view.cleanupFirst();
        }
    }

    public class CleanupSecondCommand extends ViewCommand<MvpDeceiversView> {

        CleanupSecondCommand() {
            // apply() repeats cleanupSecond on a view being restored, with no arguments to store.
            super("cleanup", SingleStateStrategy.class);
        }

        @Override
        public void apply(MvpDeceiversView view) {
            view.cleanupSecond();
        }
    }
}

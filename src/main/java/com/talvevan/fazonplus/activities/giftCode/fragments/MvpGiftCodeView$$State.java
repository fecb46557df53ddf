/*
 * Queues each MvpGiftCodeView call as a command in mViewCommands and forwards it to every attached
 * view. Each method passes its command to beforeApply first and returns early when no view is
 * attached, so the command waits to be replayed. Otherwise it calls the views directly and then
 * afterApply. The reward pack is a one-shot notice, while gift code text and progress flags are
 * appended with AddToEndStrategy and kept.
 */
package com.talvevan.fazonplus.activities.giftCode.fragments;

import com.talvevan.fazonplus.model.giftCode.GiftCodeRewardPack;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class MvpGiftCodeView$$State extends MvpViewState<MvpGiftCodeView> implements MvpGiftCodeView {

    @Override
    public void showRewardPack(final GiftCodeRewardPack rewardPack) {
        final RewardPackUsedCommand rewardPackUsedCommand = new RewardPackUsedCommand(rewardPack);
        this.mViewCommands.beforeApply(rewardPackUsedCommand);

        // Leaving here skips afterApply, so the reward pack stays queued until a view attaches and
        // receives it once.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MvpGiftCodeView fragment : this.mViews) {
            fragment.showRewardPack(rewardPack);
        }

        this.mViewCommands.afterApply(rewardPackUsedCommand);
    }

    @Override
    public void showGiftCode(final String giftCode) {
        final SetGiftCodeCommand setGiftCodeCommand = new SetGiftCodeCommand(giftCode);
        this.mViewCommands.beforeApply(setGiftCodeCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MvpGiftCodeView fragment : this.mViews) {
            fragment.showGiftCode(giftCode);
        }

        this.mViewCommands.afterApply(setGiftCodeCommand);
    }

    @Override
    public void showProgress(final boolean progress) {
        final SetProgressCommand setProgressCommand = new SetProgressCommand(progress);
        this.mViewCommands.beforeApply(setProgressCommand);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }

        for (MvpGiftCodeView fragment : this.mViews) {
            fragment.showProgress(progress);
        }

        this.mViewCommands.afterApply(setProgressCommand);
    }


    public class RewardPackUsedCommand extends ViewCommand<MvpGiftCodeView> {
        public final GiftCodeRewardPack rewardPack;

        RewardPackUsedCommand(final GiftCodeRewardPack rewardPack) {
            // OneExecutionStateStrategy drops the command after it is applied, so a reward pack is
            // not shown again on later attaches.
            super("onUsed", OneExecutionStateStrategy.class);
            this.rewardPack = rewardPack;
        }

        @Override
        public void apply(final MvpGiftCodeView giftCodeView) {
            giftCodeView.showRewardPack(this.rewardPack);
        }
    }

    public class SetGiftCodeCommand extends ViewCommand<MvpGiftCodeView> {
        public final String giftCode;

        SetGiftCodeCommand(final String giftCode) {
            // AddToEndStrategy appends every call, so three showGiftCode calls leave three
            // commands that a new view replays in order, ending with the last code.
            super("setGiftCode", AddToEndStrategy.class);
            this.giftCode = giftCode;
        }

        @Override
        public void apply(final MvpGiftCodeView giftCodeView) {
            giftCodeView.showGiftCode(giftCode);
        }
    }

    public class SetProgressCommand extends ViewCommand<MvpGiftCodeView> {
        public final boolean progress;

        SetProgressCommand(final boolean progress) {
            // Also appended: showProgress(true) then showProgress(false) both stay queued, and a
            // reattaching view replays them in that order so it ends without progress.
            super("setProgress", AddToEndStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(final MvpGiftCodeView giftCodeView) {
            giftCodeView.showProgress(this.progress);
        }
    }

}

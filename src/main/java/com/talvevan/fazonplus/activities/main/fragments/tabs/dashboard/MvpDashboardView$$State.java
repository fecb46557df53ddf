/*
 * Records dashboard view calls as command objects and fans them out to whatever views are
 * attached. Each of the seven MvpDashboardView methods builds one nested command. That command
 * holds the call's arguments, a tag and a strategy class, and its apply repeats the same call on a
 * single view, so a stored command can run the call again later. Two tags are shared. refreshState
 * and updateState both use "update_state", and the two daily-bonus calls both use
 * "consume_daily_bonus_state", all with SingleStateStrategy.class.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard;

import com.talvevan.fazonplus.model.user.feed.Feed;

import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every method follows one pattern. It wraps the call in a command and hands that to mViewCommands.beforeApply. It
 * returns early when mViews is null or empty. Otherwise it calls each view in mViews, then passes the same
 * command to mViewCommands.afterApply.
 */
public class MvpDashboardView$$State
  extends MvpViewState<MvpDashboardView>
  implements MvpDashboardView {

  @Override
  public void setFeed(Feed feed) {
    // The command keeps a reference to feed, not a copy, so later changes to that Feed object are
    // what a later apply hands to a view.
    SetFeedCommand setFeedCommand = new SetFeedCommand(feed);
    // This runs before the empty check, so the command reaches mViewCommands.beforeApply even while mViews holds no view.
    mViewCommands.beforeApply(setFeedCommand);

    // With no views the method returns here, and mViewCommands.afterApply never sees this command.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : mViews) {
      itemView.setFeed(feed);
    }

    // This is reached only after every view in mViews returned normally. An exception thrown by a view
    // skips it.
    mViewCommands.afterApply(setFeedCommand);
  }

  /**
   * Carries one Feed and is tagged "setFeed" with AddToEndSingleStrategy.class, the same strategy
   * SetBonusCrystalsAmountCommand uses under its own tag.
   */
  public class SetFeedCommand extends ViewCommand<MvpDashboardView> {
    public final Feed feed;

    SetFeedCommand(Feed feed) {
      super("setFeed", AddToEndSingleStrategy.class);

      this.feed = feed;
    }

    @Override
    public void apply(MvpDashboardView mvpView) {
      // No null check exists on this path, so a null feed passed to setFeed arrives here, and at
      // each view, as null.
      mvpView.setFeed(feed);
    }
  }

  @Override
  public void refreshState() {
    // The command carries no arguments, only its tag and strategy class.
    RefreshStateCommand refreshStateCommand = new RefreshStateCommand();
    mViewCommands.beforeApply(refreshStateCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : mViews) {
      itemView.refreshState();
    }

    mViewCommands.afterApply(refreshStateCommand);
  }

  public class RefreshStateCommand extends ViewCommand<MvpDashboardView> {
    RefreshStateCommand() {
      // UpdateStateCommand passes this same tag and strategy class, so the two commands differ
      // only in their class and in the view method apply calls.
      super("update_state", SingleStateStrategy.class);
    }

    @Override
    public void apply(MvpDashboardView mvpView) {
      mvpView.refreshState();
    }
  }

  @Override
  public void updateState() {
    UpdateStateCommand updateStateCommand = new UpdateStateCommand();
    mViewCommands.beforeApply(updateStateCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : mViews) {
      itemView.updateState();
    }

    mViewCommands.afterApply(updateStateCommand);
  }

  public class UpdateStateCommand extends ViewCommand<MvpDashboardView> {
    UpdateStateCommand() {
      super("update_state", SingleStateStrategy.class);
    }

    @Override
    public void apply(MvpDashboardView mvpView) {
      mvpView.updateState();
    }
  }

  @Override
  public void onGottenReward(int amount, int method) {
    // Both ints go in as given, and nothing here range-checks amount or method.
    ShowRewardCommand showRewardCommand = new ShowRewardCommand(amount, method);
    mViewCommands.beforeApply(showRewardCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : mViews) {
      itemView.onGottenReward(amount, method);
    }

    mViewCommands.afterApply(showRewardCommand);
  }

  public class ShowRewardCommand extends ViewCommand<MvpDashboardView> {
    /**
     * first holds amount and second holds method, in constructor order. onGottenReward(50, 2)
     * stores first = 50 and second = 2, and apply calls onGottenReward(50, 2) again.
     */
    public final int first, second;

    ShowRewardCommand(int first, int second) {
      // The tag is the method name, not the class name, and this is the only dashboard command
      // that passes OneExecutionStateStrategy.class.
      super("onGottenReward", OneExecutionStateStrategy.class);

      this.first = first;
      this.second = second;
    }

    @Override
    public void apply(MvpDashboardView mvpView) {
      mvpView.onGottenReward(first, second);
    }
  }

  @Override
  public void consumeDailyBonusState() {
    ConsumeDailyBonusStateCommand consumeDailyBonusStateCommand = new ConsumeDailyBonusStateCommand();
    mViewCommands.beforeApply(consumeDailyBonusStateCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : mViews) {
      itemView.consumeDailyBonusState();
    }

    mViewCommands.afterApply(consumeDailyBonusStateCommand);
  }

  public class ConsumeDailyBonusStateCommand extends ViewCommand<MvpDashboardView> {
    ConsumeDailyBonusStateCommand() {
      // ConsumeDailyBonusStateDoneCommand passes this same tag and strategy class, so the start
      // and done calls differ only by command class.
      super("consume_daily_bonus_state", SingleStateStrategy.class);
    }

    @Override
    public void apply(MvpDashboardView mvpView) {
      mvpView.consumeDailyBonusState();
    }
  }

  @Override
  public void consumeDailyBonusStateDone() {
    ConsumeDailyBonusStateDoneCommand consumeDailyBonusStateDoneCommand = new ConsumeDailyBonusStateDoneCommand();
    mViewCommands.beforeApply(consumeDailyBonusStateDoneCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : mViews) {
      itemView.consumeDailyBonusStateDone();
    }

    mViewCommands.afterApply(consumeDailyBonusStateDoneCommand);
  }

  public class ConsumeDailyBonusStateDoneCommand extends ViewCommand<MvpDashboardView> {
    ConsumeDailyBonusStateDoneCommand() {
      super("consume_daily_bonus_state", SingleStateStrategy.class);
    }

    @Override
    public void apply(MvpDashboardView mvpView) {
      mvpView.consumeDailyBonusStateDone();
    }
  }

  @Override
  public void setBonusCrystalsAmount(int amount) {
    // amount is captured by value, so any int, zero or negative included, is stored and forwarded
    // unchanged.
    SetBonusCrystalsAmountCommand setBonusCrystalsAmountCommand = new SetBonusCrystalsAmountCommand(amount);
    mViewCommands.beforeApply(setBonusCrystalsAmountCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : mViews) {
      itemView.setBonusCrystalsAmount(amount);
    }

    mViewCommands.afterApply(setBonusCrystalsAmountCommand);
  }

  public class SetBonusCrystalsAmountCommand extends ViewCommand<MvpDashboardView> {
    public final int amount;

    SetBonusCrystalsAmountCommand(int amount) {
      super("setBonusCrystalsAmount", AddToEndSingleStrategy.class);

      this.amount = amount;
    }

    @Override
    public void apply(MvpDashboardView mvpView) {
      mvpView.setBonusCrystalsAmount(amount);
    }
  }
}

package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard;

import com.talvevan.fazonplus.model.user.feed.Feed;

import unnamed.SingleStateStrategy;
import unnamed.gl;
import unnamed.gm;
import unnamed.go;
import unnamed.gq;

/**
 * Every method follows one pattern. It wraps the call in a command and hands that to b_.a. It
 * returns early when b is null or empty. Otherwise it calls each view in b, then passes the same
 * command to b_.b.
 */
public class MvpDashboardView$$State
  extends gl<MvpDashboardView>
  implements MvpDashboardView {

  @Override
  public void setFeed(Feed feed) {
    SetFeedCommand setFeedCommand = new SetFeedCommand(feed);
    // This runs before the empty check, so the command reaches b_.a even while b holds no view.
    b_.a(setFeedCommand);

    // With no views the method returns here, and b_.b never sees this command.
    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : b) {
      itemView.setFeed(feed);
    }

    // This is reached only after every view in b returned normally. An exception thrown by a view
    // skips it.
    b_.b(setFeedCommand);
  }

  public class SetFeedCommand extends gm<MvpDashboardView> {
    public final Feed feed;

    SetFeedCommand(Feed feed) {
      super("setFeed", go.class);

      this.feed = feed;
    }

    @Override
    public void a(MvpDashboardView mvpView) {
      mvpView.setFeed(feed);
    }
  }

  @Override
  public void refreshState() {
    RefreshStateCommand refreshStateCommand = new RefreshStateCommand();
    b_.a(refreshStateCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : b) {
      itemView.refreshState();
    }

    b_.b(refreshStateCommand);
  }

  public class RefreshStateCommand extends gm<MvpDashboardView> {
    RefreshStateCommand() {
      // This uses the same tag and strategy class as UpdateStateCommand, so the two commands
      // differ only in which view method they call.
      super("update_state", SingleStateStrategy.class);
    }

    @Override
    public void a(MvpDashboardView mvpView) {
      mvpView.refreshState();
    }
  }

  @Override
  public void updateState() {
    UpdateStateCommand updateStateCommand = new UpdateStateCommand();
    b_.a(updateStateCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : b) {
      itemView.updateState();
    }

    b_.b(updateStateCommand);
  }

  public class UpdateStateCommand extends gm<MvpDashboardView> {
    UpdateStateCommand() {
      super("update_state", SingleStateStrategy.class);
    }

    @Override
    public void a(MvpDashboardView mvpView) {
      mvpView.updateState();
    }
  }

  @Override
  public void onGottenReward(int amount, int method) {
    ShowRewardCommand showRewardCommand = new ShowRewardCommand(amount, method);
    b_.a(showRewardCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : b) {
      itemView.onGottenReward(amount, method);
    }

    b_.b(showRewardCommand);
  }

  public class ShowRewardCommand extends gm<MvpDashboardView> {
    /**
     * first holds the reward amount and second holds the method. The constructor and a(...) both
     * rely on that order.
     */
    public final int first, second;

    ShowRewardCommand(int first, int second) {
      // The tag matches the view method name, while the class is named ShowRewardCommand.
      super("onGottenReward", gq.class);

      this.first = first;
      this.second = second;
    }

    @Override
    public void a(MvpDashboardView mvpView) {
      mvpView.onGottenReward(first, second);
    }
  }

  @Override
  public void consumeDailyBonusState() {
    ConsumeDailyBonusStateCommand consumeDailyBonusStateCommand = new ConsumeDailyBonusStateCommand();
    b_.a(consumeDailyBonusStateCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : b) {
      itemView.consumeDailyBonusState();
    }

    b_.b(consumeDailyBonusStateCommand);
  }

  public class ConsumeDailyBonusStateCommand extends gm<MvpDashboardView> {
    ConsumeDailyBonusStateCommand() {
      // ConsumeDailyBonusStateDoneCommand uses this same tag and strategy class. The two commands
      // differ only in the view method they call.
      super("consume_daily_bonus_state", SingleStateStrategy.class);
    }

    @Override
    public void a(MvpDashboardView mvpView) {
      mvpView.consumeDailyBonusState();
    }
  }

  @Override
  public void consumeDailyBonusStateDone() {
    ConsumeDailyBonusStateDoneCommand consumeDailyBonusStateDoneCommand = new ConsumeDailyBonusStateDoneCommand();
    b_.a(consumeDailyBonusStateDoneCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : b) {
      itemView.consumeDailyBonusStateDone();
    }

    b_.b(consumeDailyBonusStateDoneCommand);
  }

  public class ConsumeDailyBonusStateDoneCommand extends gm<MvpDashboardView> {
    ConsumeDailyBonusStateDoneCommand() {
      super("consume_daily_bonus_state", SingleStateStrategy.class);
    }

    @Override
    public void a(MvpDashboardView mvpView) {
      mvpView.consumeDailyBonusStateDone();
    }
  }

  @Override
  public void setBonusCrystalsAmount(int amount) {
    SetBonusCrystalsAmountCommand setBonusCrystalsAmountCommand = new SetBonusCrystalsAmountCommand(amount);
    b_.a(setBonusCrystalsAmountCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpDashboardView itemView : b) {
      itemView.setBonusCrystalsAmount(amount);
    }

    b_.b(setBonusCrystalsAmountCommand);
  }

  public class SetBonusCrystalsAmountCommand extends gm<MvpDashboardView> {
    public final int amount;

    SetBonusCrystalsAmountCommand(int amount) {
      super("setBonusCrystalsAmount", go.class);

      this.amount = amount;
    }

    @Override
    public void a(MvpDashboardView mvpView) {
      mvpView.setBonusCrystalsAmount(amount);
    }
  }
}

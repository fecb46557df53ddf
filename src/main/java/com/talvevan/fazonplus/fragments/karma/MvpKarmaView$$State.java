/*
 * Moxy view state for the karma screen. Each method wraps the presenter's call in a ViewCommand
 * and hands it to mViewCommands.beforeApply first, so it is recorded with no view attached. It
 * then forwards the call to every attached view and runs afterApply only when at least one view
 * received it. The recorded commands allow a view that attaches later to be replayed the latest
 * points, items, karma state and updating indicator.
 */
package com.talvevan.fazonplus.fragments.karma;

import com.talvevan.fazonplus.fragments.karma.model.PresentationKarmaState;
import com.talvevan.fazonplus.model.user.UserPoints;
import com.talvevan.fazonplus.model.user.energy.AggregatedKarmaTransaction;

import java.util.List;

import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Presenters talk to this object instead of a concrete view.
 */
public class MvpKarmaView$$State extends MvpViewState<MvpKarmaView> implements MvpKarmaView {
  @Override public void setUserPoints(UserPoints userPoints) {
    // The command is created and recorded before the view check so the value is not lost while no
    // view is attached.
    SetUserPointsCommand setUserPointsCommand =
        new SetUserPointsCommand(userPoints);
    mViewCommands.beforeApply(setUserPointsCommand);
    // With no views, the method returns before afterApply and the call is only queued.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MvpKarmaView viewCommand : mViews) { // Iterate listeners
      viewCommand.setUserPoints(userPoints);
    }
    mViewCommands.afterApply(setUserPointsCommand);
  }

  @Override public void setItems(List<AggregatedKarmaTransaction> items) {
    // The command keeps the caller's list reference rather than a copy, so a replay shows the list
    // as it is at replay time.
    SetItemsCommand setItemsCommand = new SetItemsCommand(items);
    mViewCommands.beforeApply(setItemsCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MvpKarmaView viewCommand : mViews) { // Iterate listeners
      viewCommand.setItems(items);
    }
    mViewCommands.afterApply(setItemsCommand);
  }

  @Override public void showEnergyStatisticsUpdating() {
    // Shares the "update_energy_statistics_state" tag with the hide command, so show and hide form
    // one state.
    ShowEnergyStatisticsUpdatingCommand showEnergyStatisticsUpdatingCommand =
        new ShowEnergyStatisticsUpdatingCommand();
    mViewCommands.beforeApply(showEnergyStatisticsUpdatingCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MvpKarmaView viewCommand : mViews) { // Iterate listeners
      viewCommand.showEnergyStatisticsUpdating();
    }
    mViewCommands.afterApply(showEnergyStatisticsUpdatingCommand);
  }

  @Override public void hideEnergyStatisticsUpdating() {
    HideEnergyStatisticsUpdatingCommand hideEnergyStatisticsUpdatingCommand =
        new HideEnergyStatisticsUpdatingCommand();
    mViewCommands.beforeApply(hideEnergyStatisticsUpdatingCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MvpKarmaView viewCommand : mViews) { // Iterate listeners
      viewCommand.hideEnergyStatisticsUpdating();
    }
    mViewCommands.afterApply(hideEnergyStatisticsUpdatingCommand);
  }

  @Override public void setKarmaState(PresentationKarmaState presentationKarmaState) {
    // With AddToEndSingleStrategy, calling this twice with states A then B while detached leaves
    // only B to replay.
    SetKarmaStateCommand setKarmaStateCommand =
        new SetKarmaStateCommand(presentationKarmaState);
    mViewCommands.beforeApply(setKarmaStateCommand);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }
    for (MvpKarmaView viewCommand : mViews) { // Iterate listeners
      viewCommand.setKarmaState(presentationKarmaState);
    }
    mViewCommands.afterApply(setKarmaStateCommand);
  }

  /**
   * Replays the last karma state. AddToEndSingleStrategy removes any earlier queued command of
   * this type when a new one is added.
   */
  public class SetKarmaStateCommand extends ViewCommand<MvpKarmaView> {
    public final PresentationKarmaState karmaState;

    SetKarmaStateCommand(PresentationKarmaState karmaState) {
      super("setKarmaState", AddToEndSingleStrategy.class);
      this.karmaState = karmaState;
    }

    @Override public void apply(MvpKarmaView mvpView) {
      mvpView.setKarmaState(karmaState);
    }
  }

  /**
   * Has the same tag and strategy as ShowEnergyStatisticsUpdatingCommand, so a hide is recorded
   * under the same key as the show it ends.
   */
  public class HideEnergyStatisticsUpdatingCommand extends ViewCommand<MvpKarmaView> {
    HideEnergyStatisticsUpdatingCommand() {
      super("update_energy_statistics_state", SingleStateStrategy.class);
    }

    @Override public void apply(MvpKarmaView mvpView) {
      mvpView.hideEnergyStatisticsUpdating();
    }
  }

  public class ShowEnergyStatisticsUpdatingCommand extends ViewCommand<MvpKarmaView> {
    ShowEnergyStatisticsUpdatingCommand() {
      super("update_energy_statistics_state", SingleStateStrategy.class);
    }

    @Override public void apply(MvpKarmaView mvpView) {
      mvpView.showEnergyStatisticsUpdating();
    }
  }

  /**
   * Replays the item list under the "setItems" tag, and a newer list replaces an older one in the
   * queue.
   */
  public class SetItemsCommand extends ViewCommand<MvpKarmaView> {
    public final List<AggregatedKarmaTransaction> items;

    SetItemsCommand(List<AggregatedKarmaTransaction> items) {
      super("setItems", AddToEndSingleStrategy.class);
      this.items = items;
    }

    @Override public void apply(MvpKarmaView mvpView) {
      mvpView.setItems(items);
    }
  }

  /**
   * Holds the points object passed to setUserPoints so apply can call it again on a newly attached
   * view.
   */
  public class SetUserPointsCommand extends ViewCommand<MvpKarmaView> {
    public final UserPoints userPoints;

    SetUserPointsCommand(UserPoints userPoints) {
      super("setUserPoints", AddToEndSingleStrategy.class);
      this.userPoints = userPoints;
    }

    @Override public void apply(MvpKarmaView mvpView) {
      mvpView.setUserPoints(userPoints);
    }
  }
}

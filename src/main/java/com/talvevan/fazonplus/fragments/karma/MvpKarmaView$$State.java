package com.talvevan.fazonplus.fragments.karma;

import com.talvevan.fazonplus.fragments.karma.model.PresentationKarmaState;
import com.talvevan.fazonplus.model.user.UserPoints;
import com.talvevan.fazonplus.model.user.energy.AggregatedKarmaTransaction;

import java.util.List;

import unnamed.SingleStateStrategy;
import unnamed.ValueStateStrategy;
import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;

/**
 * Each call becomes a command that viewCommands sees before and after it is forwarded to the
 * attached views.
 */
public class MvpKarmaView$$State extends ViewStateSupplier<MvpKarmaView> implements MvpKarmaView {
  @Override public void setUserPoints(UserPoints userPoints) {
    SetUserPointsCommand setUserPointsCommand =
        new SetUserPointsCommand(userPoints);
    // This runs before the view check, so the command is recorded even when no view is attached.
    viewCommands.beforeApply(setUserPointsCommand);
    // With no views the method returns early and afterApply is skipped. Every method below does
    // the same.
    if (views == null || views.isEmpty()) {
      return;
    }
    for (MvpKarmaView viewCommand : views) { // Iterate listeners
      viewCommand.setUserPoints(userPoints);
    }
    viewCommands.afterApply(setUserPointsCommand);
  }

  @Override public void setItems(List<AggregatedKarmaTransaction> items) {
    SetItemsCommand setItemsCommand = new SetItemsCommand(items);
    viewCommands.beforeApply(setItemsCommand);
    if (views == null || views.isEmpty()) {
      return;
    }
    for (MvpKarmaView viewCommand : views) { // Iterate listeners
      viewCommand.setItems(items);
    }
    viewCommands.afterApply(setItemsCommand);
  }

  @Override public void showEnergyStatisticsUpdating() {
    ShowEnergyStatisticsUpdatingCommand showEnergyStatisticsUpdatingCommand =
        new ShowEnergyStatisticsUpdatingCommand();
    viewCommands.beforeApply(showEnergyStatisticsUpdatingCommand);
    if (views == null || views.isEmpty()) {
      return;
    }
    for (MvpKarmaView viewCommand : views) { // Iterate listeners
      viewCommand.showEnergyStatisticsUpdating();
    }
    viewCommands.afterApply(showEnergyStatisticsUpdatingCommand);
  }

  @Override public void hideEnergyStatisticsUpdating() {
    HideEnergyStatisticsUpdatingCommand hideEnergyStatisticsUpdatingCommand =
        new HideEnergyStatisticsUpdatingCommand();
    viewCommands.beforeApply(hideEnergyStatisticsUpdatingCommand);
    if (views == null || views.isEmpty()) {
      return;
    }
    for (MvpKarmaView viewCommand : views) { // Iterate listeners
      viewCommand.hideEnergyStatisticsUpdating();
    }
    viewCommands.afterApply(hideEnergyStatisticsUpdatingCommand);
  }

  @Override public void setKarmaState(PresentationKarmaState presentationKarmaState) {
    SetKarmaStateCommand setKarmaStateCommand =
        new SetKarmaStateCommand(presentationKarmaState);
    viewCommands.beforeApply(setKarmaStateCommand);
    if (views == null || views.isEmpty()) {
      return;
    }
    for (MvpKarmaView viewCommand : views) { // Iterate listeners
      viewCommand.setKarmaState(presentationKarmaState);
    }
    viewCommands.afterApply(setKarmaStateCommand);
  }

  public class SetKarmaStateCommand extends ViewStateCommand<MvpKarmaView> {
    public final PresentationKarmaState karmaState;

    SetKarmaStateCommand(PresentationKarmaState karmaState) {
      // Tagged with the method name under ValueStateStrategy, like the other setters here.
      super("setKarmaState", ValueStateStrategy.class);
      this.karmaState = karmaState;
    }

    @Override public void apply(MvpKarmaView mvpView) {
      mvpView.setKarmaState(karmaState);
    }
  }

  /**
   * Uses the same tag, "update_energy_statistics_state", as ShowEnergyStatisticsUpdatingCommand.
   * Both use SingleStateStrategy under one key, so the two tags must stay equal.
   */
  public class HideEnergyStatisticsUpdatingCommand extends ViewStateCommand<MvpKarmaView> {
    HideEnergyStatisticsUpdatingCommand() {
      super("update_energy_statistics_state", SingleStateStrategy.class);
    }

    @Override public void apply(MvpKarmaView mvpView) {
      mvpView.hideEnergyStatisticsUpdating();
    }
  }

  public class ShowEnergyStatisticsUpdatingCommand extends ViewStateCommand<MvpKarmaView> {
    ShowEnergyStatisticsUpdatingCommand() {
      super("update_energy_statistics_state", SingleStateStrategy.class);
    }

    @Override public void apply(MvpKarmaView mvpView) {
      mvpView.showEnergyStatisticsUpdating();
    }
  }

  public class SetItemsCommand extends ViewStateCommand<MvpKarmaView> {
    /**
     * Holds the list exactly as passed. Every apply hands the same list object to the view.
     */
    public final List<AggregatedKarmaTransaction> items;

    SetItemsCommand(List<AggregatedKarmaTransaction> items) {
      super("setItems", ValueStateStrategy.class);
      this.items = items;
    }

    @Override public void apply(MvpKarmaView mvpView) {
      mvpView.setItems(items);
    }
  }

  public class SetUserPointsCommand extends ViewStateCommand<MvpKarmaView> {
    /**
     * Stored so that apply repeats the call with the original argument.
     */
    public final UserPoints userPoints;

    SetUserPointsCommand(UserPoints userPoints) {
      super("setUserPoints", ValueStateStrategy.class);
      this.userPoints = userPoints;
    }

    @Override public void apply(MvpKarmaView mvpView) {
      mvpView.setUserPoints(userPoints);
    }
  }
}

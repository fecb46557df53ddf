/*
 * Declares the karma screen's view calls: user points, a list of aggregated karma transactions, an
 * energy statistics updating indicator and the presentation karma state.
 */
package com.talvevan.fazonplus.fragments.karma;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.fragments.karma.model.PresentationKarmaState;
import com.talvevan.fazonplus.model.user.UserPoints;
import com.talvevan.fazonplus.model.user.energy.AggregatedKarmaTransaction;

import java.util.List;

public interface MvpKarmaView extends MvpView {

  void setUserPoints(UserPoints userPoints);

  void setItems(List<AggregatedKarmaTransaction> items);

  /**
   * Paired with hideEnergyStatisticsUpdating, and both share one state in the view state's command
   * queue.
   */
  void showEnergyStatisticsUpdating();

  void hideEnergyStatisticsUpdating();

  void setKarmaState(PresentationKarmaState presentationKarmaState);
}

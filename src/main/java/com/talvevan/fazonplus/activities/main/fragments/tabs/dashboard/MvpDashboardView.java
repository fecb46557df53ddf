/*
 * Declares the seven calls a dashboard view accepts. MvpDashboardView$$State implements each one
 * by recording it as a command and forwarding it to attached views.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.model.user.feed.Feed;

public interface MvpDashboardView extends MvpView {
  void setFeed(Feed feed);

  void refreshState();

  void updateState();

  void onGottenReward(int amount, int method);

  void consumeDailyBonusState();

  void consumeDailyBonusStateDone();

  void setBonusCrystalsAmount(int amount);
}

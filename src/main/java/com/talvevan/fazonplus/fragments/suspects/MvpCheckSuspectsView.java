package com.talvevan.fazonplus.fragments.suspects;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.model.user.UserPoints;

/**
 * view for configuring the suspects check
 * and showing its result
 */
public interface MvpCheckSuspectsView extends MvpView {

    void setUserPoints(UserPoints userPoints);

    void configureRequest(CheckingSuspectsState checkingSuspectsState);

    /**
     * The int is the suspect count; the view state passes its suspectsCount argument here.
     */
    void setSuspectsCount(int userPoints);

    /**
     * Both events are queued with OneExecutionStrategy.
     */
    void onNotFoundDeceivers();

    void onNoSuspectsToCheck();
}

/*
 * Declares the view callbacks for the offer wall screen: toggling the update state, showing gained
 * crystals and karma, and each wall's connect status.
 */
package com.talvevan.fazonplus.activities.extraTasks.fragments;

import com.arellomobile.mvp.MvpView;

public interface MvpTapjoyView extends MvpView {
    void showUpdatedState();

    void hideUpdatedState();

    void onCrystalsGotten(int crystals);

    void onKarmaGotten(int karma);

    void crystalsWallConnectOn();

    void crystalsWallConnectOff();

    void karmaWallConnectOn();

    void karmaWallConnectOff();
}

/*
 * Stream of karma statistics wrapped in KOptional, so a missing value arrives as an item rather
 * than an error.
 */
package com.talvevan.fazonplus.interactors.karma;

import com.talvevan.fazonplus.model.user.energy.KarmaStatistics;
import utils.KOptional;

import io.reactivex.Observable;

public interface KarmaStatisticsObservable {
    Observable<KOptional<KarmaStatistics>> observeStatistics();
}

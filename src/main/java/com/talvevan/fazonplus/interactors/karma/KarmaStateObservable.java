/*
 * Stream of karma state wrapped in KOptional, so an absent state is emitted as a value.
 */
package com.talvevan.fazonplus.interactors.karma;

import com.talvevan.fazonplus.model.KarmaState;
import utils.KOptional;

import io.reactivex.Observable;

public interface KarmaStateObservable {
    Observable<KOptional<KarmaState>> observeState();
}

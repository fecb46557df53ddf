/*
 * Contract for the gaining service. It offers direct calls for reading and saving state, clearing
 * the cache, resetting and syncing. It also offers RxJava Completable, Single and Observable
 * operations to start and stop gaining for given user parameters and to watch state updates. It
 * reads settings too. The interface fixes no call order; any ordering rules belong to
 * implementations.
 */
package com.talvevan.fazonplus.gainersettings;

import com.talvevan.gainer.model.GSState;
import com.talvevan.gainer.model.GSStateUpdates;
import com.talvevan.gainer.model.GSUserGainingParams;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import kotlin.Unit;

public interface GainingService {
    GSState getState();
    /**
     * All three arguments are Strings, so the compiler cannot catch a swapped likes and follow
     * order id; keep the order likes, follow, username.
     */
    void saveState(String likesOrderId, String followOrderId, String instagramUsername);
    void clearCache();
    void reset();
    void sync();
    io.reactivex.Completable flush();
    Observable<GSStateUpdates> observeStateUpdates();
    io.reactivex.Completable startGaining(GSUserGainingParams params);
    io.reactivex.Completable stopGaining(GSUserGainingParams params);

    io.reactivex.Completable resetUser(String username);
    Single<Unit> observeUser(String username);
    /**
     * The three String parameters are positional and unchecked by type, so callers must keep this
     * order.
     */
    Single<Unit> loadGainingInfo(String ammo_type, String amount_type, String ammo_target_type);
    void removeUser(String username);
    int getVersion();
    Map<String, String> getSettingsMap(String key);
    String getValue(String key, String defaultValue);
}

package com.talvevan.fazonplus.gainersettings;

import com.talvevan.gainer.model.GSState;
import com.talvevan.gainer.model.GSStateUpdates;
import com.talvevan.gainer.model.GSUserGainingParams;

import io.reactivex.k;
import io.reactivex.o;

import java.util.Map;

import kotlin.i;

/**
 * Contract for the gaining state. flush, startGaining, stopGaining and resetUser return a deferred
 * result. getState, saveState and the settings lookups return directly.
 */
public interface GainingService {
    GSState getState();
    void saveState(String likesOrderId, String followOrderId, String instagramUsername);
    void clearCache();
    void reset();
    void sync();
    io.reactivex.a flush();
    k<GSStateUpdates> observeStateUpdates();
    io.reactivex.a startGaining(GSUserGainingParams params);
    io.reactivex.a stopGaining(GSUserGainingParams params);

    io.reactivex.a resetUser(String username);
    o<i> observeUser(String username);
    o<i> loadGainingInfo(String ammo_type, String amount_type, String ammo_target_type);
    void removeUser(String username);
    int getVersion();
    Map<String, String> getSettingsMap(String key);
    String getValue(String key, String defaultValue);
}

package com.talvevan.fazonplus.interactors.suspects;

import android.arch.lifecycle.LiveData;

import com.talvevan.fazonplus.model.suspects.SuspectEntity;

import unnamed.LiveDataWrapper;

/**
 * Source of suspects, observed through lifecycle-aware LiveData holding wrapped entities.
 */
public interface SuspectsLiveDataSource {
    LiveData<LiveDataWrapper<SuspectEntity>> observeSuspects();
}

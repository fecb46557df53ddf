/*
 * Declares suspects as Android LiveData that holds a PagedList of SuspectEntity, so observers get
 * paged data that updates.
 */
package com.talvevan.fazonplus.interactors.suspects;

import android.arch.lifecycle.LiveData;

import com.talvevan.fazonplus.model.suspects.SuspectEntity;

import android.arch.paging.PagedList;

public interface SuspectsLiveDataSource {
    LiveData<PagedList<SuspectEntity>> observeSuspects();
}

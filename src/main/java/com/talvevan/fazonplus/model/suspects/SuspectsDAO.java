/*
 * Abstract data-access contract for stored SuspectEntity rows. It declares lookups of the first,
 * last and broken suspects, and counts exposed synchronously, as LiveData and as Flowable. It also
 * declares a paged source of deceivers filtered by follow date, plus insert, update, remove,
 * cleanup and drop operations. Every method is abstract, so query behaviour lives in a subclass;
 * SuspectsDatabase_Impl supplies SuspectsDAO_Impl.
 */
package com.talvevan.fazonplus.model.suspects;

import android.arch.lifecycle.LiveData;

import io.reactivex.Flowable;

import java.util.List;

import android.arch.paging.DataSource;

public abstract class SuspectsDAO  {
    public abstract SuspectEntity getFirstSuspect();

    public abstract SuspectEntity getFirstSuspect(long timeStamp);

    public abstract SuspectEntity getFirstBrokenSuspect();

    public abstract List<SuspectEntity> getBrokenSuspects(int limit);

    public abstract List<SuspectEntity> getBrokenSuspects(long id);

    public abstract SuspectEntity getLastSuspect();

    public abstract SuspectEntity getLastCord();

    /**
     * Returns a DataSource.Factory keyed by Integer positions, from which callers build paged
     * lists.
     */
    public abstract DataSource.Factory<Integer, SuspectEntity> getDeceiversLivePagedList(long followDate);

    public abstract LiveData<Integer> getDeceiversCountLiveData();

    public abstract int getSuspectsCount();

    public abstract LiveData<Integer> getSuspectsCountLiveData();

    public abstract Flowable<Integer> getSuspectsCountFlowable();

    public abstract int getDeceiversCount();

    public abstract Flowable<Integer> getDeceiversCountFlowable();

    public abstract void insert(SuspectEntity... suspectEntity);

    public abstract void insert(List<SuspectEntity> suspectEntity);

    public abstract void update(SuspectEntity suspectEntity);

    public abstract void remove(SuspectEntity suspectEntity);

    public abstract void cleanupOldSuspects(long minId);

    public abstract void cleanupBrokenSuspects(long minId);

    public abstract void removePunishedSuspects();

    public abstract void drop();
}

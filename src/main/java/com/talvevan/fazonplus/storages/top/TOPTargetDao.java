/*
 * Abstract DAO for TOPLanguageEntity: find by Instagram id, insert, and stream an owner's list as
 * an RxJava Flowable.
 */
package com.talvevan.fazonplus.storages.top;

import java.util.List;

public   abstract class TOPTargetDao {

  public abstract TOPLanguageEntity findTarget(String instagramId);

  public abstract void insertTarget(TOPLanguageEntity targetRelation);

  public abstract io.reactivex.Flowable<List<TOPLanguageEntity>> getTargetsByOwner(String ownerInstagramID);

}

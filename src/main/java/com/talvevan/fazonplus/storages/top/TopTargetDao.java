/*
 * Abstract access to owner-to-target relations: one write, a one-time lookup by owner id, and an
 * observable stream of lookups.
 */
package com.talvevan.fazonplus.storages.top;

import java.util.List;

import io.reactivex.Flowable;

public abstract class TopTargetDao {
    // CREATE
    public abstract void insert(TOPTargetRelationEntity targetRelationEntity);

    // READ
    public abstract TOPTargetRelationEntity findByOwnerId(String ownerInstagramId);

    public abstract Flowable<List<TOPTargetRelationEntity>> observeByOwnerId(String ownerId);
}

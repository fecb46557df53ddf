/*
 * Contract to store a follow relation and find one by owner and target.
 */
package com.talvevan.fazonplus.storages.top;

public interface FollowRelationDao {

  void insertRelation(FollowRelationEntity followRelationEntity);

  FollowRelationEntity findRelation(String ownerInstagramID, String targetInstagramID);

}

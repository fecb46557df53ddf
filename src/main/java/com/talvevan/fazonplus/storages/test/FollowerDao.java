/*
 * Empty interface that FollowerDaoImpl implements and FollowersDatabase_Impl hands out.
 */
package com.talvevan.fazonplus.storages.test;

public interface FollowerDao {
}

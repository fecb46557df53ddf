/*
 * Prepares the SQL that writes FollowerEntity rows to the users table: an upsert, a delete by id,
 * a full-row update, and three bulk deletes (all rows, rows added before a cutoff, punished rows).
 * Each statement is held in a final field tied to the one RoomDatabase passed to the constructor.
 * The per-entity adapters copy getter values into numbered placeholders in the same order as the
 * column lists in their queries. The shared statements take no entity, and any argument is bound
 * by whoever acquires them.
 */
package com.talvevan.fazonplus.storages.test;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.arch.persistence.db.SupportSQLiteStatement;

public class FollowerDaoImpl implements FollowerDao {
  /**
   * The database that every adapter below compiles its statement against.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertFollowerStatement;

  private final EntityDeletionOrUpdateAdapter deleteFollowerStatement;

  private final EntityDeletionOrUpdateAdapter updateFollowerStatement;

  private final SharedSQLiteStatement deleteAllFollowersStatement;

  private final SharedSQLiteStatement deleteOlderFollowersStatement;

  private final SharedSQLiteStatement deletePunishedFollowersStatement;

  public FollowerDaoImpl(RoomDatabase database) {
    this.database = database;
    // INSERT OR REPLACE deletes any existing row with the same _id before inserting, so inserting
    // the same follower twice leaves one row holding the newer values.
    this.insertFollowerStatement = new EntityInsertionAdapter<FollowerEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `users`(`_id`,`hash`,`avatar_url`,`short_link`,`name`,`added_time`,`can_be_verified_after`,`punished`,`end_cursor`,`karma_penalty`,`relation_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowerEntity value) {
        // Placeholder 1 is _id, the primary key, taken from getServerId; each index below must
        // match its column's position in the createQuery list.
        stmt.bindLong(1, value.getServerId());
        // bindString does not accept null, so null strings go through bindNull, but users declares
        // every column NOT NULL, so a null value here makes the insert fail.
        if (value.getHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHash());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarUrl());
        }
        if (value.getShortLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortLink());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getAddedTime());
        stmt.bindLong(7, value.getCanBeVerifiedAfter());
        // SQLite has no boolean type, so punished is stored as 1 or 0, the 1 being what
        // deletePunishedFollowersStatement matches.
        stmt.bindLong(8, (long) (value.isPunished() ? 1 : 0));
        if (value.getEndCursor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndCursor());
        }
        stmt.bindLong(10, value.getKarmaPenalty());
        stmt.bindLong(11, value.getRelationId());
      }
    };
    // Matches on the primary key alone; every other field of the entity is ignored.
    this.deleteFollowerStatement = new EntityDeletionOrUpdateAdapter<FollowerEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `users` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowerEntity value) {
        stmt.bindLong(1, value.getServerId());
      }
    };
    this.updateFollowerStatement = new EntityDeletionOrUpdateAdapter<FollowerEntity>(database) {
      @Override
      public String createQuery() {
        // Twelve parameters: the eleven columns, then the id for the WHERE clause. Both id slots
        // take value.getServerId(), so the primary key never changes. OR ABORT undoes only this
        // statement on a conflict.
        return "UPDATE OR ABORT `users` SET `_id` = ?,`hash` = ?,`avatar_url` = ?,`short_link` = ?,`name` = ?,`added_time` = ?,`can_be_verified_after` = ?,`punished` = ?,`end_cursor` = ?,`karma_penalty` = ?,`relation_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowerEntity value) {
        stmt.bindLong(1, value.getServerId());
        if (value.getHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHash());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarUrl());
        }
        if (value.getShortLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortLink());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getAddedTime());
        stmt.bindLong(7, value.getCanBeVerifiedAfter());
        stmt.bindLong(8, (long) (value.isPunished() ? 1 : 0));
        if (value.getEndCursor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndCursor());
        }
        stmt.bindLong(10, value.getKarmaPenalty());
        stmt.bindLong(11, value.getRelationId());
        // Argument of the WHERE clause
        stmt.bindLong(12, value.getServerId());
      }
    };
    // Shared statements take no entity, so a caller binds any arguments on the acquired statement
    // itself.
    this.deleteAllFollowersStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM users";
        return query;
      }
    };
    this.deleteOlderFollowersStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The comparison is strict, so rows whose added_time equals the cutoff stay: with cutoff
        // 100, a row added at 99 is deleted and one added at 100 is kept.
        final String query = "DELETE FROM users WHERE added_time < ?";
        return query;
      }
    };
    this.deletePunishedFollowersStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches the 1 bound when isPunished() is true; rows stored with 0 remain.
        final String query = "DELETE FROM users WHERE punished == 1";
        return query;
      }
    };
  }

}

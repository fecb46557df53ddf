/*
 * Implements FollowRelationDao over the follow_relations table of the RoomDatabase it is given.
 * insertRelation runs a prepared INSERT OR REPLACE inside its own transaction. findRelation binds
 * the owner and target IDs into a pooled query and maps at most one row back into a
 * FollowRelationEntity. The same database also backs a delete-by-id statement and a delete-all
 * statement held in fields.
 */
package com.talvevan.fazonplus.storages.top;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import android.arch.persistence.db.SupportSQLiteStatement;

public class FollowRelationDaoImpl implements FollowRelationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertRelationStatement;

  private final EntityDeletionOrUpdateAdapter deleteRelationStatement;

  private final SharedSQLiteStatement deleteAllRelationsStatement;

  public FollowRelationDaoImpl(RoomDatabase database) {
    this.database = database;
    // id is bound first, and since it is the primary key, inserting an entity whose row id already
    // exists replaces that stored row.
    this.insertRelationStatement = new EntityInsertionAdapter<FollowRelationEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `follow_relations`(`id`,`target_instagram_id`,`owner_instagram_id`,`date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowRelationEntity value) {
        // A null row id is bound as NULL, and because id is the INTEGER PRIMARY KEY, SQLite then
        // assigns a fresh id, so new relations need none set.
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId().longValue());
        }
        if (value.getTargetInstagramID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTargetInstagramID());
        }
        if (value.getOwnerInstagramID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOwnerInstagramID());
        }
        // date is a primitive long, so it is always bound and never NULL.
        stmt.bindLong(4, value.getDate());
      }
    };
    this.deleteRelationStatement = new EntityDeletionOrUpdateAdapter<FollowRelationEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `follow_relations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowRelationEntity value) {
        // With a null row id the WHERE clause compares id = NULL, which is never true in SQL, so
        // nothing is deleted.
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId().longValue());
        }
      }
    };
    this.deleteAllRelationsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every relation in one statement that takes no arguments.
        final String query = "DELETE FROM follow_relations;";
        return query;
      }
    };
  }

  @Override
  public void insertRelation(FollowRelationEntity followRelationEntity) {
    // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
    // block rolls the insert back.
    database.beginTransaction();
    try {
      insertRelationStatement.insert(followRelationEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /** Returns the first relation between the two accounts, or null if there is none. */
  @Override
  public FollowRelationEntity findRelation(String ownerInstagramID, String targetInstagramID) {
    final String sql = "\n"
            + "            SELECT * FROM follow_relations\n"
            + "                WHERE owner_instagram_id == ?\n"
            + "                AND target_instagram_id == ?\n"
            + "                LIMIT 1\n"
            + "        ";
    // Takes a query from Room's shared pool sized for two arguments; the finally block releases it
    // back only after the cursor is closed.
    final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, 2);
    int argIndex = 1;
    // A null ID is bound as NULL, and owner_instagram_id == NULL never holds in SQL, so the lookup
    // then matches no row and returns null.
    if (ownerInstagramID == null) {
      roomQuery.bindNull(argIndex);
    } else {
      roomQuery.bindString(argIndex, ownerInstagramID);
    }
    argIndex = 2;
    if (targetInstagramID == null) {
      roomQuery.bindNull(argIndex);
    } else {
      roomQuery.bindString(argIndex, targetInstagramID);
    }
    final Cursor cursor = database.query(roomQuery);
    try {
      // Column indices are looked up by name, so the column order of SELECT * does not matter; a
      // missing column throws IllegalArgumentException.
      final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int cursorIndexOfTargetInstagramID = cursor.getColumnIndexOrThrow("target_instagram_id");
      final int cursorIndexOfOwnerInstagramID = cursor.getColumnIndexOrThrow("owner_instagram_id");
      final int cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
      final FollowRelationEntity _result;
      // LIMIT 1 caps the result at one row; when there is none, moveToFirst returns false and null
      // is returned.
      if(cursor.moveToFirst()) {
        final String _tmpTargetInstagramID;
        _tmpTargetInstagramID = cursor.getString(cursorIndexOfTargetInstagramID);
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = cursor.getString(cursorIndexOfOwnerInstagramID);
        final long _tmpDate;
        _tmpDate = cursor.getLong(cursorIndexOfDate);
        // The constructor takes target before owner, the reverse of the query's argument order;
        // the row id is not a constructor argument and is set afterwards.
        _result = new FollowRelationEntity(_tmpTargetInstagramID,_tmpOwnerInstagramID,_tmpDate);
        final Long _tmpRowId;
        // id is nullable in the schema, so a NULL maps to a null Long rather than 0.
        if (cursor.isNull(cursorIndexOfId)) {
          _tmpRowId = null;
        } else {
          _tmpRowId = cursor.getLong(cursorIndexOfId);
        }
        _result.setRowId(_tmpRowId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
      roomQuery.release();
    }
  }

}

/*
 * Maps user records to and from the users table over the Room database given to the constructor.
 * insert writes all fourteen columns with INSERT OR REPLACE inside a transaction and turns each
 * boolean into 0 or 1. findByShortLink reads the first matching row back and turns nonzero
 * integers into true. Each delete method borrows a shared compiled statement, runs it in its own
 * transaction and hands it back in finally, whatever the outcome.
 */
package com.talvevan.fazonplus.storages.users;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import android.arch.persistence.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public class InstagramUserInfoDaoImpl implements InstagramUserInfoDao {
  /**
   * All statements and transactions below run on this database.
   */
  private final RoomDatabase database;

  /**
   * This adapter writes whole user rows, and its bind method sets the placeholder order.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * This statement is compiled once and empties the users table, with no WHERE clause.
   */
  private final SharedSQLiteStatement deleteAllQuery;

  /**
   * Because short_link is not the primary key, this delete can remove several rows at once.
   */
  private final SharedSQLiteStatement deleteByShortLinkQuery;

  /**
   * This deletes by _id, the primary key that decides which row INSERT OR REPLACE overwrites.
   */
  private final SharedSQLiteStatement deleteByIdQuery;

  public InstagramUserInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<InstagramUserInfoEntity>(database) {
      @Override
      public String createQuery() {
        // _id is the primary key of users, so inserting an entity whose id already exists replaces
        // that row entirely. For example, a second insert for id "x" with a new followers_count
        // leaves one row holding the new count.
        return "INSERT OR REPLACE INTO `users`(`_id`,`name`,`short_link`,`avatar_url`,`followers_count`,`following_count`,`posts_count`,`is_private`,`has_requested_viewer`,`is_followed_by_viewer`,`follows_viewer`,`has_blocked_viewer`,`is_verified`,`blocked_by_viewer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstagramUserInfoEntity value) {
        // Placeholders follow the column list: 1 is _id, 2 is name, 3 is short_link and 4 is
        // avatar_url. A null binds SQL NULL, which the NOT NULL columns of users reject, so the
        // insert fails instead of storing a partial row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        }
        else {
          stmt.bindString(2, value.getName());
        }
        if (value.getShortLink() == null) {
          stmt.bindNull(3);
        }
        else {
          stmt.bindString(3, value.getShortLink());
        }
        if (value.getAvatarURL() == null) {
          stmt.bindNull(4);
        }
        else {
          stmt.bindString(4, value.getAvatarURL());
        }
        // The int counts are widened to long for binding. The read side uses getInt, so any int
        // value survives the round trip.
        stmt.bindLong(5, value.getFollowersCount());
        stmt.bindLong(6, value.getFollowingCount());
        stmt.bindLong(7, value.getPostsCount());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0, the encoding
        // findByShortLink decodes.
        _tmp = value.isPrivate() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHasRequestedViewer() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFollowedByViewer() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFollowsViewer() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasBlockedViewer() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isVerified() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getBlockedByViewer() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
      }
    };
    // This removes every user row.
    this.deleteAllQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM users";
        return query;
      }
    };
    // This removes every row that shares the given link.
    this.deleteByShortLinkQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM users WHERE short_link == ?";
        return query;
      }
    };
    this.deleteByIdQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM users WHERE _id == ?";
        return query;
      }
    };
  }

  @Override
  public void insert(final InstagramUserInfoEntity instagramUserInfoEntity) {
    database.beginTransaction();
    try {
      // A throwing insert skips setTransactionSuccessful, so endTransaction rolls it back.
      insertionAdapter.insert(instagramUserInfoEntity);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired outside the try, so the release in finally runs only once acquire
    // has succeeded.
    final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.execute();
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
      // The shared statement goes back after the transaction ends, even when execute throws, so
      // the next caller can reuse it.
      deleteAllQuery.release(_stmt);
    }
  }

  @Override
  public void deleteByShortLink(final String shortLink) {
    final SupportSQLiteStatement _stmt = deleteByShortLinkQuery.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      // A null link binds NULL, and short_link == NULL never holds, so nothing is deleted.
      if (shortLink == null) {
        _stmt.bindNull(_argIndex);
      }
      else {
        _stmt.bindString(_argIndex, shortLink);
      }
      _stmt.execute();
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
      deleteByShortLinkQuery.release(_stmt);
    }
  }

  @Override
  public InstagramUserInfoEntity findByShortLink(final String shortLink) {
    // short_link is not unique in the schema, so LIMIT 1 picks one of possibly several matching
    // rows, and no ORDER BY fixes which.
    final String sql = "SELECT * FROM users WHERE short_link == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    if (shortLink == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, shortLink);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // Indexes are looked up by name, so the column order of the table doesn't matter. A missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfShortLink = _cursor.getColumnIndexOrThrow("short_link");
      final int _cursorIndexOfAvatarURL = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfFollowersCount = _cursor.getColumnIndexOrThrow("followers_count");
      final int _cursorIndexOfFollowingCount = _cursor.getColumnIndexOrThrow("following_count");
      final int _cursorIndexOfPostsCount = _cursor.getColumnIndexOrThrow("posts_count");
      final int _cursorIndexOfPrivate = _cursor.getColumnIndexOrThrow("is_private");
      final int _cursorIndexOfRequestedViewer = _cursor.getColumnIndexOrThrow("has_requested_viewer");
      final int _cursorIndexOfFollowedByViewer = _cursor.getColumnIndexOrThrow("is_followed_by_viewer");
      final int _cursorIndexOfFollowsViewer = _cursor.getColumnIndexOrThrow("follows_viewer");
      final int _cursorIndexOfBlockedViewer = _cursor.getColumnIndexOrThrow("has_blocked_viewer");
      final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("is_verified");
      final int _cursorIndexOfBlockedByViewer = _cursor.getColumnIndexOrThrow("blocked_by_viewer");
      final InstagramUserInfoEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpShortLink;
        _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
        final String _tmpAvatarURL;
        _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
        final int _tmpFollowersCount;
        _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
        final int _tmpFollowingCount;
        _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
        final int _tmpPostsCount;
        _tmpPostsCount = _cursor.getInt(_cursorIndexOfPostsCount);
        final boolean _tmpPrivate;
        final int _tmp;
        // Any nonzero value decodes as true, so 1 and 2 both give true while 0 gives false. This
        // mirrors the 1 or 0 that bind writes.
        _tmp = _cursor.getInt(_cursorIndexOfPrivate);
        _tmpPrivate = _tmp != 0;
        final boolean _tmpRequestedViewer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRequestedViewer);
        _tmpRequestedViewer = _tmp_1 != 0;
        final boolean _tmpFollowedByViewer;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFollowedByViewer);
        _tmpFollowedByViewer = _tmp_2 != 0;
        final boolean _tmpFollowsViewer;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFollowsViewer);
        _tmpFollowsViewer = _tmp_3 != 0;
        final boolean _tmpBlockedViewer;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfBlockedViewer);
        _tmpBlockedViewer = _tmp_4 != 0;
        final boolean _tmpVerified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfVerified);
        _tmpVerified = _tmp_5 != 0;
        final boolean _tmpBlockedByViewer;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfBlockedByViewer);
        _tmpBlockedByViewer = _tmp_6 != 0;
        // Arguments are passed in the same order the values were bound, which must match the
        // entity constructor's parameter order.
        _result = new InstagramUserInfoEntity(_tmpId,_tmpName,_tmpShortLink,_tmpAvatarURL,_tmpFollowersCount,_tmpFollowingCount,_tmpPostsCount,_tmpPrivate,_tmpRequestedViewer,_tmpFollowedByViewer,_tmpFollowsViewer,_tmpBlockedViewer,_tmpVerified,_tmpBlockedByViewer);
      }
      else {
        // When no row has the link, the method returns null instead of throwing.
        _result = null;
      }
      return _result;
    }
    finally {
      _cursor.close();
      // The cursor and the pooled query are both released even if reading a column throws.
      _statement.release();
    }
  }
}

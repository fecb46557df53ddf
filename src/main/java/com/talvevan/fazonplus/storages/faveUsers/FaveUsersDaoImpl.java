/*
 * Runs the fave_users SQL for FaveUsersDao on a RoomDatabase. The constructor prepares the
 * adapters and shared statements once. Every write then opens a transaction, runs its statement,
 * marks success only if nothing threw, and ends the transaction in finally, so a failed write is
 * rolled back. Reads map each cursor row into a FaveUserEntity, and the Flowable queries are
 * registered with RxRoom against the fave_users table, so each change to that table re-runs them
 * and emits a fresh list.
 */
package com.talvevan.fazonplus.storages.faveUsers;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.talvevan.fazonplus.model.FaveUserEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.arch.persistence.db.SupportSQLiteStatement;

public class FaveUsersDaoImpl extends FaveUsersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFaveUserEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFaveUserEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFaveUserEntity;

  /**
   * Compiled once and shared; deleteById acquires it and must release it afterwards so later calls
   * can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FaveUsersDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes insert an upsert: a row with the same site_id primary key is
    // replaced, not rejected. For example, inserting site_id "a" twice leaves one row holding the
    // second call's fields.
    this.__insertionAdapterOfFaveUserEntity = new EntityInsertionAdapter<FaveUserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `fave_users`(`site_id`,`avatar_url`,`short_link`,`name`,`added_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FaveUserEntity value) {
        // A null string is bound as SQL NULL, but the table declares every column NOT NULL, so the
        // database refuses such a row and the insert throws.
        if (value.getSiteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSiteId());
        }
        if (value.getAvatarURL() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatarURL());
        }
        if (value.getShortLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortLink());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // added_time is a primitive long, so it is always bound as a number and has no null case.
        stmt.bindLong(5, value.getAddedTime());
      }
    };
    // Deletes by site_id alone, so only the entity's key matters; its other fields may differ from
    // the stored row.
    this.__deletionAdapterOfFaveUserEntity = new EntityDeletionOrUpdateAdapter<FaveUserEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fave_users` WHERE `site_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FaveUserEntity value) {
        if (value.getSiteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSiteId());
        }
      }
    };
    // Rewrites all five columns of the row whose site_id matches, and OR ABORT stops the statement
    // on a constraint failure. Unlike insert, if no row has that site_id nothing is changed or
    // added.
    this.__updateAdapterOfFaveUserEntity = new EntityDeletionOrUpdateAdapter<FaveUserEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `fave_users` SET `site_id` = ?,`avatar_url` = ?,`short_link` = ?,`name` = ?,`added_time` = ? WHERE `site_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FaveUserEntity value) {
        if (value.getSiteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSiteId());
        }
        if (value.getAvatarURL() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatarURL());
        }
        if (value.getShortLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortLink());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getAddedTime());
        // Parameter 6 is the WHERE site_id, bound from the same getter as parameter 1, so update
        // never moves a row to a different key.
        if (value.getSiteId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSiteId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fave_users WHERE site_id == ?;";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fave_users;";
        return _query;
      }
    };
  }

  @Override
  public void insert(FaveUserEntity user) {
    // Insert, update and delete share this shape: success is flagged only after the statement
    // returns, and endTransaction in finally commits, or rolls back if an exception skipped
    // setTransactionSuccessful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFaveUserEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FaveUserEntity user) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped here, so the caller
      // is not told when no row matched.
      __updateAdapterOfFaveUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FaveUserEntity user) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFaveUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String id) {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      // A null id binds SQL NULL, and since site_id == NULL is never true, nothing is deleted.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      // The count of deleted rows is discarded, so deleting an id that is not present completes
      // normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<FaveUserEntity> getAll() {
    // Rows come back newest first by added_time: entries stamped 300, 100 and 200 are returned as
    // 300, 200, 100.
    final String _sql = "SELECT * FROM fave_users ORDER BY added_time DESC;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
      final int _cursorIndexOfAvatarURL = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfShortLink = _cursor.getColumnIndexOrThrow("short_link");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("added_time");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<FaveUserEntity> _result = new ArrayList<FaveUserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FaveUserEntity _item;
        final String _tmpSiteId;
        _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
        final String _tmpAvatarURL;
        _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
        final String _tmpShortLink;
        _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpAddedTime;
        _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        _item = new FaveUserEntity(_tmpSiteId,_tmpAvatarURL,_tmpShortLink,_tmpName,_tmpAddedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<FaveUserEntity>> observeAll() {
    final String _sql = "SELECT * FROM fave_users ORDER BY added_time DESC;";
    // Acquired once per observeAll call and reused by every emission, so it cannot be released
    // after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming fave_users lets Room's invalidation tracker re-run call after each change to that
    // table; every run opens a new cursor and closes it in finally.
    return RxRoom.createFlowable(__db, new String[]{"fave_users"}, new Callable<List<FaveUserEntity>>() {
      @Override
      public List<FaveUserEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfAvatarURL = _cursor.getColumnIndexOrThrow("avatar_url");
          final int _cursorIndexOfShortLink = _cursor.getColumnIndexOrThrow("short_link");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("added_time");
          final List<FaveUserEntity> _result = new ArrayList<FaveUserEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FaveUserEntity _item;
            final String _tmpSiteId;
            _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            final String _tmpAvatarURL;
            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
            final String _tmpShortLink;
            _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpAddedTime;
            _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
            _item = new FaveUserEntity(_tmpSiteId,_tmpAvatarURL,_tmpShortLink,_tmpName,_tmpAddedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when the callable is garbage collected, which ties its lifetime
      // to the Flowable rather than to a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<FaveUserEntity>> observeById(String id) {
    // LIMIT 1 caps the list at one entry: it holds the matching row, or is empty when no row has
    // that site_id, so subscribers test for emptiness rather than null.
    final String _sql = "SELECT * FROM fave_users WHERE site_id == ? LIMIT 1;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound once, before the Flowable exists, so every re-run queries the same id; a
    // null id binds NULL and the list stays empty.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createFlowable(__db, new String[]{"fave_users"}, new Callable<List<FaveUserEntity>>() {
      @Override
      public List<FaveUserEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfSiteId = _cursor.getColumnIndexOrThrow("site_id");
          final int _cursorIndexOfAvatarURL = _cursor.getColumnIndexOrThrow("avatar_url");
          final int _cursorIndexOfShortLink = _cursor.getColumnIndexOrThrow("short_link");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("added_time");
          final List<FaveUserEntity> _result = new ArrayList<FaveUserEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FaveUserEntity _item;
            final String _tmpSiteId;
            _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            final String _tmpAvatarURL;
            _tmpAvatarURL = _cursor.getString(_cursorIndexOfAvatarURL);
            final String _tmpShortLink;
            _tmpShortLink = _cursor.getString(_cursorIndexOfShortLink);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpAddedTime;
            _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
            _item = new FaveUserEntity(_tmpSiteId,_tmpAvatarURL,_tmpShortLink,_tmpName,_tmpAddedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

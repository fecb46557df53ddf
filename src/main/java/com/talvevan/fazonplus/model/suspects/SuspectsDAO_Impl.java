/*
 * Stores and reads rows of the suspects table for SuspectsDAO by pairing fixed SQL text with
 * Room's statement helpers. Writes go through three entity adapters (insert-or-replace, delete by
 * _id, update-or-replace) and four shared DELETE statements, and each write runs in its own
 * transaction that commits only if no exception escapes. One-shot entity reads take a pooled
 * RoomSQLiteQuery, bind any argument and walk the cursor. They rebuild each SuspectEntity from
 * fifteen columns looked up by name, then close the cursor and release the query. The LiveData,
 * Flowable and paging variants rerun their query whenever Room reports a change to the suspects
 * table, so writes made through this class reach them. Every read and write goes through the one
 * RoomDatabase given to the constructor.
 */
package com.talvevan.fazonplus.model.suspects;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import android.arch.persistence.room.paging.LimitOffsetDataSource;
import android.arch.persistence.db.SupportSQLiteStatement;

/**
 * Holds only the database handle and reusable statement wrappers. All of them are created once in
 * the constructor and are final, so no per-call state is carried from one method call to the next.
 */
public class SuspectsDAO_Impl extends SuspectsDAO {
  /**
   * Database that every query and transaction runs against. It also supplies the invalidation
   * tracker that drives the LiveData, Flowable and paging reads.
   */
  private final RoomDatabase __db;

  /**
   * Binds all fifteen columns of a SuspectEntity into the INSERT OR REPLACE statement. Both insert
   * overloads use it, so they store rows identically.
   */
  private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfSuspectEntity;

  /**
   * Deletes one row matched only by its _id. Every other field of the entity passed in is ignored.
   */
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfSuspectEntity;

  /**
   * Rewrites every column of the row whose _id equals the entity's relation id.
   */
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfSuspectEntity;

  /**
   * Shared wrapper around a fixed DELETE. SharedSQLiteStatement hands out its one compiled
   * statement when it is free and a new one when it is already in use, which is why each caller
   * pairs acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDrop;

  /**
   * Backs removePunishedSuspects. It matches only rows whose punished column holds exactly 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemovePunishedSuspects;

  /**
   * Backs cleanupOldSuspects. Its single placeholder is the cutoff compared against followed_at.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanupOldSuspects;

  /**
   * Backs cleanupBrokenSuspects. A row is removed only when both broken = 1 and an old followed_at
   * hold.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanupBrokenSuspects;

  /**
   * Supplies only the SQL text for each adapter and shared statement. The statements are compiled
   * when first acquired, so building this object runs no SQL.
   */
  public SuspectsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter shared by both insert overloads, so a change to the column list here affects
    // both.
    this.__insertionAdapterOfSuspectEntity = new android.arch.persistence.room.EntityInsertionAdapter<SuspectEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that collides with a stored row on a unique constraint
        // replaces that row instead of failing. Inserting the same entity twice therefore leaves
        // one row holding the newest values.
        return "INSERT OR REPLACE INTO `suspects`(`_id`,`server_id`,`profile_avatar_url`,`profile_short_link`,`profile_name`,`followed_at`,`detected`,`punished`,`can_be_verified_after`,`karma_penalty`,`next_cursor`,`hash`,`broken`,`profile_id`,`punished_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuspectEntity value) {
        // Placeholders are positional, so the bind indexes must follow the column list in the
        // query above, from 1 for _id to 15 for punished_at. Reordering either side stores values
        // in the wrong columns without any error.
        stmt.bindLong(1, value.getRelationId());
        stmt.bindLong(2, value.getServerId());
        // Nullable text fields get an explicit bindNull, because bindString is only ever handed
        // non-null text.
        if (value.getProfileAvatarURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileAvatarURL());
        }
        if (value.getProfileShortLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileShortLink());
        }
        if (value.getProfileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfileName());
        }
        // Numeric fields are bound straight from their getters with no null branch, so these
        // columns always receive a number.
        stmt.bindLong(6, value.getFollowedAt());
        final int _tmp;
        // Booleans are stored as integers, with true as 1 and false as 0. The punished = 1, broken
        // = 1 and detected filters elsewhere in this class compare against exactly these values.
        _tmp = value.getDetected() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPunished() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getCanBeVerifiedAfter());
        stmt.bindLong(10, value.getKarmaPenalty());
        if (value.getNextCursor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNextCursor());
        }
        if (value.getHash() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHash());
        }
        final int _tmp_2;
        _tmp_2 = value.getBroken() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        if (value.getProfileId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProfileId());
        }
        stmt.bindLong(15, value.getPunishedAt());
      }
    };
    // Binds only the relation id. Removing an entity whose id has no stored row changes nothing
    // and raises no error.
    this.__deletionAdapterOfSuspectEntity = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SuspectEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `suspects` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuspectEntity value) {
        stmt.bindLong(1, value.getRelationId());
      }
    };
    // Uses the same fifteen bindings as the insert adapter plus one trailing WHERE argument. When
    // a column is added, both bind methods and both queries must change together.
    this.__updateAdapterOfSuspectEntity = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<SuspectEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE settles unique-constraint conflicts caused by the new values by deleting the
        // conflicting stored rows. Because _id is set to the same value it is matched on, an
        // update never moves a row to another id.
        return "UPDATE OR REPLACE `suspects` SET `_id` = ?,`server_id` = ?,`profile_avatar_url` = ?,`profile_short_link` = ?,`profile_name` = ?,`followed_at` = ?,`detected` = ?,`punished` = ?,`can_be_verified_after` = ?,`karma_penalty` = ?,`next_cursor` = ?,`hash` = ?,`broken` = ?,`profile_id` = ?,`punished_at` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuspectEntity value) {
        stmt.bindLong(1, value.getRelationId());
        stmt.bindLong(2, value.getServerId());
        if (value.getProfileAvatarURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileAvatarURL());
        }
        if (value.getProfileShortLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProfileShortLink());
        }
        if (value.getProfileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProfileName());
        }
        stmt.bindLong(6, value.getFollowedAt());
        final int _tmp;
        _tmp = value.getDetected() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPunished() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getCanBeVerifiedAfter());
        stmt.bindLong(10, value.getKarmaPenalty());
        if (value.getNextCursor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNextCursor());
        }
        if (value.getHash() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHash());
        }
        final int _tmp_2;
        _tmp_2 = value.getBroken() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        if (value.getProfileId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getProfileId());
        }
        stmt.bindLong(15, value.getPunishedAt());
        // Index 16 is the WHERE _id = ? placeholder. It repeats the relation id already bound at
        // index 1.
        stmt.bindLong(16, value.getRelationId());
      }
    };
    // Statement behind drop(). It has no WHERE clause, so it empties the whole table.
    this.__preparedStmtOfDrop = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM suspects";
        return _query;
      }
    };
    this.__preparedStmtOfRemovePunishedSuspects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM suspects WHERE punished = 1";
        return _query;
      }
    };
    this.__preparedStmtOfCleanupOldSuspects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM suspects WHERE followed_at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanupBrokenSuspects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. With cutoff 500, a broken row followed at 400 is deleted,
        // while a broken row at 500 and an unbroken row at 400 both stay.
        final String _query = "DELETE FROM suspects WHERE broken = 1 AND followed_at < ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the list in one transaction. If any row throws, setTransactionSuccessful is never
   * reached, so endTransaction rolls back the rows already written in this call.
   */
  @Override
  public void insert(List<SuspectEntity> entities) {
    __db.beginTransaction();
    try {
      // Binds and executes the INSERT once per element, reusing one compiled statement for the
      // whole list. An empty list writes nothing.
      __insertionAdapterOfSuspectEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Varargs form with the same all-or-nothing behaviour. Calling it with no arguments opens and
   * commits an empty transaction.
   */
  @Override
  public void insert(SuspectEntity... entities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuspectEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes through the _id adapter inside a transaction. Nothing is returned, so callers cannot
   * tell whether a row existed.
   */
  @Override
  public void remove(SuspectEntity entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSuspectEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes back every column of the given entity. A field the caller holds at an older value
   * therefore overwrites whatever newer value is stored for that column.
   */
  @Override
  public void update(SuspectEntity entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSuspectEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void drop() {
    // The statement is acquired before the transaction begins and released only after
    // endTransaction. It stays held through the whole commit or rollback.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDrop.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded, so callers get no feedback on how many
      // rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing frees the cached statement for the next call. Without it, every later call would
      // compile a fresh statement.
      __preparedStmtOfDrop.release(_stmt);
    }
  }

  /**
   * Removes every row whose punished flag was stored as 1, whatever its other fields hold.
   */
  @Override
  public void removePunishedSuspects() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePunishedSuspects.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemovePunishedSuspects.release(_stmt);
    }
  }

  /**
   * Deletes rows whose followed_at is strictly below thresholdTime. With thresholdTime 1000, a row
   * followed at 999 is removed and one at 1000 stays. The threshold must use the same unit as the
   * stored followed_at values.
   */
  @Override
  public void cleanupOldSuspects(long thresholdTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanupOldSuspects.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Bound on every call, so the reused statement never runs with an earlier call's threshold.
      // Placeholder 1 is its only argument.
      _stmt.bindLong(_argIndex, thresholdTime);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanupOldSuspects.release(_stmt);
    }
  }

  /**
   * Deletes broken rows older than thresholdTime. getBrokenSuspects(long) reads broken rows
   * strictly above a threshold, so with the same value t a broken row followed exactly at t is
   * neither deleted here nor returned there.
   */
  @Override
  public void cleanupBrokenSuspects(long thresholdTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanupBrokenSuspects.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, thresholdTime);
      // The same acquire, bind, execute and release pattern as cleanupOldSuspects, so the
      // threshold here is also strict.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanupBrokenSuspects.release(_stmt);
    }
  }

  /**
   * Returns a factory rather than data. Each create() builds a LimitOffsetDataSource that pages
   * the query below and is invalidated when the suspects table changes, after which the paging
   * library asks this factory for a fresh source.
   */
  @Override
  public android.arch.paging.DataSource.Factory<Integer, SuspectEntity> getDeceiversLivePagedList(final long timeThreshold) {
    // Pages only detected rows strictly newer than timeThreshold, in ascending _id order so that
    // rows keep their positions between page loads.
    final String _sql = "SELECT * FROM suspects WHERE detected = 1 AND followed_at > ? ORDER BY _id ASC";
    // The query and its bound threshold are made once per factory and shared by every data source
    // it creates. All pages therefore use the same timeThreshold, and a different threshold needs
    // a new factory.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeThreshold);
    return new android.arch.paging.DataSource.Factory<Integer, SuspectEntity>() {
      @Override
      public LimitOffsetDataSource<SuspectEntity> create() {
        // Names the suspects table as the one to observe. A write to any row of it, matching or
        // not, invalidates the current source.
        return new LimitOffsetDataSource<SuspectEntity>(SuspectsDAO_Impl.this.__db, _statement, false, new String[]{"suspects"}) {
          @Override
          protected List<SuspectEntity> convertRows(Cursor cursor) {
            // Columns are looked up by name rather than position, so the column order of SELECT *
            // does not matter. A missing column throws IllegalArgumentException when a page is
            // read.
            final int _cursorIndexOfRelationId = cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfServerId = cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfProfileAvatarURL = cursor.getColumnIndexOrThrow("profile_avatar_url");
            final int _cursorIndexOfProfileShortLink = cursor.getColumnIndexOrThrow("profile_short_link");
            final int _cursorIndexOfProfileName = cursor.getColumnIndexOrThrow("profile_name");
            final int _cursorIndexOfFollowedAt = cursor.getColumnIndexOrThrow("followed_at");
            final int _cursorIndexOfDetected = cursor.getColumnIndexOrThrow("detected");
            final int _cursorIndexOfPunished = cursor.getColumnIndexOrThrow("punished");
            final int _cursorIndexOfCanBeVerifiedAfter = cursor.getColumnIndexOrThrow("can_be_verified_after");
            final int _cursorIndexOfKarmaPenalty = cursor.getColumnIndexOrThrow("karma_penalty");
            final int _cursorIndexOfNextCursor = cursor.getColumnIndexOrThrow("next_cursor");
            final int _cursorIndexOfHash = cursor.getColumnIndexOrThrow("hash");
            final int _cursorIndexOfBroken = cursor.getColumnIndexOrThrow("broken");
            final int _cursorIndexOfProfileId = cursor.getColumnIndexOrThrow("profile_id");
            final int _cursorIndexOfPunishedAt = cursor.getColumnIndexOrThrow("punished_at");
            // getCount sizes the list for this page's cursor only, because each page is converted
            // on its own.
            final List<SuspectEntity> _result = new ArrayList<SuspectEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final SuspectEntity _item;
              final long _tmpRelationId;
              _tmpRelationId = cursor.getLong(_cursorIndexOfRelationId);
              final long _tmpServerId;
              _tmpServerId = cursor.getLong(_cursorIndexOfServerId);
              final String _tmpProfileAvatarURL;
              _tmpProfileAvatarURL = cursor.getString(_cursorIndexOfProfileAvatarURL);
              final String _tmpProfileShortLink;
              _tmpProfileShortLink = cursor.getString(_cursorIndexOfProfileShortLink);
              final String _tmpProfileName;
              _tmpProfileName = cursor.getString(_cursorIndexOfProfileName);
              final long _tmpFollowedAt;
              _tmpFollowedAt = cursor.getLong(_cursorIndexOfFollowedAt);
              final boolean _tmpDetected;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfDetected);
              // Any nonzero integer reads back as true, so a stored 2 would also count as detected
              // here. The SQL filters, by contrast, test for exactly 1 or 0.
              _tmpDetected = _tmp != 0;
              final boolean _tmpPunished;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfPunished);
              _tmpPunished = _tmp_1 != 0;
              final long _tmpCanBeVerifiedAfter;
              _tmpCanBeVerifiedAfter = cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
              final int _tmpKarmaPenalty;
              _tmpKarmaPenalty = cursor.getInt(_cursorIndexOfKarmaPenalty);
              final String _tmpNextCursor;
              _tmpNextCursor = cursor.getString(_cursorIndexOfNextCursor);
              final String _tmpHash;
              _tmpHash = cursor.getString(_cursorIndexOfHash);
              final boolean _tmpBroken;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfBroken);
              _tmpBroken = _tmp_2 != 0;
              final String _tmpProfileId;
              _tmpProfileId = cursor.getString(_cursorIndexOfProfileId);
              final long _tmpPunishedAt;
              _tmpPunishedAt = cursor.getLong(_cursorIndexOfPunishedAt);
              // The constructor arguments follow the same column order as the insert bindings. A
              // new column has to be added to each copy of this mapping in this class.
              _item = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns the row with the highest _id that is neither detected nor punished, or null when no
   * such row exists.
   */
  @Override
  public SuspectEntity getLastSuspect() {
    // ORDER BY _id DESC LIMIT 1 makes last mean highest _id, not the latest followed_at.
    final String _sql = "SELECT * FROM suspects WHERE detected = 0 AND punished = 0 ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread and blocks until the cursor is ready.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfProfileAvatarURL = _cursor.getColumnIndexOrThrow("profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = _cursor.getColumnIndexOrThrow("profile_short_link");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profile_name");
      final int _cursorIndexOfFollowedAt = _cursor.getColumnIndexOrThrow("followed_at");
      final int _cursorIndexOfDetected = _cursor.getColumnIndexOrThrow("detected");
      final int _cursorIndexOfPunished = _cursor.getColumnIndexOrThrow("punished");
      final int _cursorIndexOfCanBeVerifiedAfter = _cursor.getColumnIndexOrThrow("can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = _cursor.getColumnIndexOrThrow("karma_penalty");
      final int _cursorIndexOfNextCursor = _cursor.getColumnIndexOrThrow("next_cursor");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfBroken = _cursor.getColumnIndexOrThrow("broken");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPunishedAt = _cursor.getColumnIndexOrThrow("punished_at");
      final SuspectEntity _result;
      // moveToFirst is false only on an empty result, and that is the only case that yields null.
      if (_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned in finally, so both happen even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest _id, with no filter at all, so detected, punished and broken
   * rows all qualify. It yields null only when the table is empty.
   */
  @Override
  public SuspectEntity getLastCord() {
    final String _sql = "SELECT * FROM suspects ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfProfileAvatarURL = _cursor.getColumnIndexOrThrow("profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = _cursor.getColumnIndexOrThrow("profile_short_link");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profile_name");
      final int _cursorIndexOfFollowedAt = _cursor.getColumnIndexOrThrow("followed_at");
      final int _cursorIndexOfDetected = _cursor.getColumnIndexOrThrow("detected");
      final int _cursorIndexOfPunished = _cursor.getColumnIndexOrThrow("punished");
      final int _cursorIndexOfCanBeVerifiedAfter = _cursor.getColumnIndexOrThrow("can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = _cursor.getColumnIndexOrThrow("karma_penalty");
      final int _cursorIndexOfNextCursor = _cursor.getColumnIndexOrThrow("next_cursor");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfBroken = _cursor.getColumnIndexOrThrow("broken");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPunishedAt = _cursor.getColumnIndexOrThrow("punished_at");
      final SuspectEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the lowest-_id row with detected = 0. Unlike getLastSuspect, it does not exclude
   * punished rows, so a punished but undetected row can come back.
   */
  @Override
  public SuspectEntity getFirstSuspect() {
    final String _sql = "SELECT * FROM suspects WHERE detected = 0 ORDER BY _id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfProfileAvatarURL = _cursor.getColumnIndexOrThrow("profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = _cursor.getColumnIndexOrThrow("profile_short_link");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profile_name");
      final int _cursorIndexOfFollowedAt = _cursor.getColumnIndexOrThrow("followed_at");
      final int _cursorIndexOfDetected = _cursor.getColumnIndexOrThrow("detected");
      final int _cursorIndexOfPunished = _cursor.getColumnIndexOrThrow("punished");
      final int _cursorIndexOfCanBeVerifiedAfter = _cursor.getColumnIndexOrThrow("can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = _cursor.getColumnIndexOrThrow("karma_penalty");
      final int _cursorIndexOfNextCursor = _cursor.getColumnIndexOrThrow("next_cursor");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfBroken = _cursor.getColumnIndexOrThrow("broken");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPunishedAt = _cursor.getColumnIndexOrThrow("punished_at");
      final SuspectEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the lowest-_id undetected row whose _id is at least offset. The bound is inclusive and
   * compares ids rather than counting rows. For undetected ids 3, 7 and 9, offset 5 returns 7,
   * offset 7 returns 7, and offset 10 returns null.
   */
  @Override
  public SuspectEntity getFirstSuspect(final long offset) {
    final String _sql = "SELECT * FROM suspects WHERE detected = 0 AND _id >= ? ORDER BY _id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the id bound is a parameter, and detected = 0 is fixed in the SQL.
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfProfileAvatarURL = _cursor.getColumnIndexOrThrow("profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = _cursor.getColumnIndexOrThrow("profile_short_link");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profile_name");
      final int _cursorIndexOfFollowedAt = _cursor.getColumnIndexOrThrow("followed_at");
      final int _cursorIndexOfDetected = _cursor.getColumnIndexOrThrow("detected");
      final int _cursorIndexOfPunished = _cursor.getColumnIndexOrThrow("punished");
      final int _cursorIndexOfCanBeVerifiedAfter = _cursor.getColumnIndexOrThrow("can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = _cursor.getColumnIndexOrThrow("karma_penalty");
      final int _cursorIndexOfNextCursor = _cursor.getColumnIndexOrThrow("next_cursor");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfBroken = _cursor.getColumnIndexOrThrow("broken");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPunishedAt = _cursor.getColumnIndexOrThrow("punished_at");
      final SuspectEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts undetected rows. count(*) always yields exactly one row, so the zero fallback is
   * reached only if the cursor comes back empty.
   */
  @Override
  public int getSuspectsCount() {
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the single count column of the aggregate query.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * ComputableLiveData runs compute when the LiveData becomes active and again after each
   * invalidate(), so observers see the undetected count follow table writes.
   */
  @Override
  public LiveData<Integer> getSuspectsCountLiveData() {
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<Integer>() {
      private android.arch.persistence.room.InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // The observer is created on the first compute and kept in a field, so it is registered
        // with the tracker only once for each LiveData.
        if (_observer == null) {
          _observer = new android.arch.persistence.room.InvalidationTracker.Observer("suspects") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not keep this LiveData alive. The _observer
          // field holds the strong reference for as long as the LiveData object exists.
          SuspectsDAO_Impl.this.__db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Integer _result;
        final Cursor _cursor = SuspectsDAO_Impl.this.__db.query(_statement);
        try {
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // count(*) never returns NULL in SQLite, so this branch normally yields the count. The
            // null paths cover only an empty or NULL result.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
        } finally {
          // Only the cursor is closed here. The query object stays in use for later recomputes.
          _cursor.close();
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Emits the undetected count on subscription and again after each change Room reports for the
   * suspects table. The Callable below reruns the query for every emission.
   */
  @Override
  public io.reactivex.Flowable<Integer> getSuspectsCountFlowable() {
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the tables named in this array trigger a new emission. A query that later reads another
    // table must list that table here too.
    return RxRoom.createFlowable(__db, new String[]{"suspects"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Integer _result;
        final Cursor _cursor = SuspectsDAO_Impl.this.__db.query(_statement);
        try {
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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

  /**
   * Counts like getSuspectsCount but for detected = 1. The two counts together cover only rows
   * whose detected value is exactly 0 or 1.
   */
  @Override
  public int getDeceiversCount() {
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Mirrors getSuspectsCountLiveData with the detected = 1 filter. Any write to suspects
   * recomputes it, even one that changes no detected row.
   */
  @Override
  public LiveData<Integer> getDeceiversCountLiveData() {
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<Integer>() {
      private android.arch.persistence.room.InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new android.arch.persistence.room.InvalidationTracker.Observer("suspects") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          SuspectsDAO_Impl.this.__db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Integer _result;
        final Cursor _cursor = SuspectsDAO_Impl.this.__db.query(_statement);
        try {
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
        } finally {
          _cursor.close();
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Detected-count Flowable. Like the undetected one, it requeries on every suspects change, so
   * both streams emit after the same write.
   */
  @Override
  public io.reactivex.Flowable<Integer> getDeceiversCountFlowable() {
    final String _sql = "SELECT count(*) FROM suspects WHERE detected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"suspects"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Integer _result;
        final Cursor _cursor = SuspectsDAO_Impl.this.__db.query(_statement);
        try {
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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

  /**
   * Returns broken rows followed strictly after threshold. The query has no ORDER BY, so the list
   * is in whatever order SQLite yields.
   */
  @Override
  public List<SuspectEntity> getBrokenSuspects(final long threshold) {
    final String _sql = "SELECT * FROM suspects WHERE broken = 1 AND followed_at > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, threshold);
    // Runs synchronously on the caller's thread, so the whole matching set is loaded into memory
    // at once.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfProfileAvatarURL = _cursor.getColumnIndexOrThrow("profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = _cursor.getColumnIndexOrThrow("profile_short_link");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profile_name");
      final int _cursorIndexOfFollowedAt = _cursor.getColumnIndexOrThrow("followed_at");
      final int _cursorIndexOfDetected = _cursor.getColumnIndexOrThrow("detected");
      final int _cursorIndexOfPunished = _cursor.getColumnIndexOrThrow("punished");
      final int _cursorIndexOfCanBeVerifiedAfter = _cursor.getColumnIndexOrThrow("can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = _cursor.getColumnIndexOrThrow("karma_penalty");
      final int _cursorIndexOfNextCursor = _cursor.getColumnIndexOrThrow("next_cursor");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfBroken = _cursor.getColumnIndexOrThrow("broken");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPunishedAt = _cursor.getColumnIndexOrThrow("punished_at");
      // An empty result gives an empty list, never null.
      final List<SuspectEntity> _result = new ArrayList<SuspectEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SuspectEntity _item;
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _item = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns any one broken row, or null if there are none. With no ORDER BY, SQLite picks the row,
   * so it need not be the one with the lowest _id.
   */
  @Override
  public SuspectEntity getFirstBrokenSuspect() {
    final String _sql = "SELECT * FROM suspects WHERE broken = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfProfileAvatarURL = _cursor.getColumnIndexOrThrow("profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = _cursor.getColumnIndexOrThrow("profile_short_link");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profile_name");
      final int _cursorIndexOfFollowedAt = _cursor.getColumnIndexOrThrow("followed_at");
      final int _cursorIndexOfDetected = _cursor.getColumnIndexOrThrow("detected");
      final int _cursorIndexOfPunished = _cursor.getColumnIndexOrThrow("punished");
      final int _cursorIndexOfCanBeVerifiedAfter = _cursor.getColumnIndexOrThrow("can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = _cursor.getColumnIndexOrThrow("karma_penalty");
      final int _cursorIndexOfNextCursor = _cursor.getColumnIndexOrThrow("next_cursor");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfBroken = _cursor.getColumnIndexOrThrow("broken");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPunishedAt = _cursor.getColumnIndexOrThrow("punished_at");
      final SuspectEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _result = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit broken rows in ascending _id order. It overloads getBrokenSuspects(long),
   * and Java selects this version only for an int argument. So getBrokenSuspects(10) applies a row
   * limit, while getBrokenSuspects(10L) filters by time instead.
   */
  @Override
  public List<SuspectEntity> getBrokenSuspects(final int limit) {
    final String _sql = "SELECT * FROM suspects WHERE broken = 1 ORDER BY _id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite treats a negative LIMIT as no limit, so -1 returns every broken row and 0 returns an
    // empty list.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("server_id");
      final int _cursorIndexOfProfileAvatarURL = _cursor.getColumnIndexOrThrow("profile_avatar_url");
      final int _cursorIndexOfProfileShortLink = _cursor.getColumnIndexOrThrow("profile_short_link");
      final int _cursorIndexOfProfileName = _cursor.getColumnIndexOrThrow("profile_name");
      final int _cursorIndexOfFollowedAt = _cursor.getColumnIndexOrThrow("followed_at");
      final int _cursorIndexOfDetected = _cursor.getColumnIndexOrThrow("detected");
      final int _cursorIndexOfPunished = _cursor.getColumnIndexOrThrow("punished");
      final int _cursorIndexOfCanBeVerifiedAfter = _cursor.getColumnIndexOrThrow("can_be_verified_after");
      final int _cursorIndexOfKarmaPenalty = _cursor.getColumnIndexOrThrow("karma_penalty");
      final int _cursorIndexOfNextCursor = _cursor.getColumnIndexOrThrow("next_cursor");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfBroken = _cursor.getColumnIndexOrThrow("broken");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPunishedAt = _cursor.getColumnIndexOrThrow("punished_at");
      // The list holds at most limit entries, or every broken row when the limit is negative.
      final List<SuspectEntity> _result = new ArrayList<SuspectEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SuspectEntity _item;
        final long _tmpRelationId;
        _tmpRelationId = _cursor.getLong(_cursorIndexOfRelationId);
        final long _tmpServerId;
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        final String _tmpProfileAvatarURL;
        _tmpProfileAvatarURL = _cursor.getString(_cursorIndexOfProfileAvatarURL);
        final String _tmpProfileShortLink;
        _tmpProfileShortLink = _cursor.getString(_cursorIndexOfProfileShortLink);
        final String _tmpProfileName;
        _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
        final long _tmpFollowedAt;
        _tmpFollowedAt = _cursor.getLong(_cursorIndexOfFollowedAt);
        final boolean _tmpDetected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetected);
        _tmpDetected = _tmp != 0;
        final boolean _tmpPunished;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPunished);
        _tmpPunished = _tmp_1 != 0;
        final long _tmpCanBeVerifiedAfter;
        _tmpCanBeVerifiedAfter = _cursor.getLong(_cursorIndexOfCanBeVerifiedAfter);
        final int _tmpKarmaPenalty;
        _tmpKarmaPenalty = _cursor.getInt(_cursorIndexOfKarmaPenalty);
        final String _tmpNextCursor;
        _tmpNextCursor = _cursor.getString(_cursorIndexOfNextCursor);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        final boolean _tmpBroken;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBroken);
        _tmpBroken = _tmp_2 != 0;
        final String _tmpProfileId;
        _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
        final long _tmpPunishedAt;
        _tmpPunishedAt = _cursor.getLong(_cursorIndexOfPunishedAt);
        _item = new SuspectEntity(_tmpRelationId,_tmpServerId,_tmpProfileAvatarURL,_tmpProfileShortLink,_tmpProfileName,_tmpFollowedAt,_tmpDetected,_tmpPunished,_tmpCanBeVerifiedAfter,_tmpKarmaPenalty,_tmpNextCursor,_tmpHash,_tmpBroken,_tmpProfileId,_tmpPunishedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

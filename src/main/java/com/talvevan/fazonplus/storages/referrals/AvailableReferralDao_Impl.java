/*
 * Implements the referral data access object over a single referrals table through a RoomDatabase.
 * One insertion adapter and two reusable delete statements are built once in the constructor and
 * shared by all later calls. Each write method wraps its work in a transaction that commits only
 * if setTransactionSuccessful runs before endTransaction. Reads either fetch one next_cursor value
 * directly or hand a bound query to a paging factory, whose data sources convert cursor rows back
 * into ReferralEntity objects column by column.
 */
package com.talvevan.fazonplus.storages.referrals;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import android.arch.persistence.room.paging.LimitOffsetDataSource;
import android.arch.persistence.db.SupportSQLiteStatement;

/**
 * Concrete subclass of ReferralsDao; replaceReferrals delegates to the superclass body, so its
 * actual steps are defined there and only the transaction around them is added here.
 */
public class AvailableReferralDao_Impl extends ReferralsDao {
  /**
   * The database that owns every statement and transaction in this class; all acquired statements
   * and queries run against it.
   */
  private final RoomDatabase __db;

  /**
   * Prepared once and reused for every insertReferrals call; its insert binds each list element in
   * turn and executes the statement once per element.
   */
  private final EntityInsertionAdapter __insertionAdapterOfReferralEntity;

  /**
   * A shared statement hands out one compiled statement at a time through acquire, so each acquire
   * must be paired with a release or later callers cannot reuse it.
   */
  private final SharedSQLiteStatement __deleteExpiredAdapter;

  private final SharedSQLiteStatement __deleteAllAdapter;

  public AvailableReferralDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReferralEntity = new EntityInsertionAdapter<ReferralEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row whose _id already exists is deleted and rewritten, so
        // inserting the same relation id again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `referrals`(`_id`,`has_next`,`server_id`,`next_cursor`,`added_at`,`expires_at`,`total_crystals_brought`,`total_rewards_brought`,`total_earned_crystals`,`profile_avatar_url`,`profile_user_name`,`profile_short_link`,`profile_site_id`,`profit_percent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReferralEntity value) {
        // Placeholders are one-based and follow the column order of the INSERT list, so field k
        // binds to index k; reordering either side shifts values into the wrong columns.
        stmt.bindLong(1, value.getRelationId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the reader turns any
        // nonzero value back into true.
        _tmp = value.getHasNext() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getServerId());
        // Null strings go through bindNull because bindString does not accept null; the same
        // pattern repeats for every text column below.
        if (value.getNextCursor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNextCursor());
        }
        stmt.bindLong(5, value.getAddedAt());
        stmt.bindLong(6, value.getExpiresAt());
        stmt.bindLong(7, value.getTotalCrystalsBrought());
        stmt.bindLong(8, value.getTotalRewardsBrought());
        stmt.bindLong(9, value.getTotalEarnedCrystals());
        if (value.getProfileAvatarURL() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfileAvatarURL());
        }
        if (value.getProfileUserName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProfileUserName());
        }
        if (value.getProfileShortLink() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProfileShortLink());
        }
        if (value.getProfileSiteId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProfileSiteId());
        }
        stmt.bindLong(14, value.getProfitPercent());
      }
    };
    this.__deleteExpiredAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows that expire strictly before the bound time. With a timestamp of 100
        // and rows expiring at 99, 100 and 101, only the row at 99 is deleted.
        final String _query = "DELETE FROM referrals WHERE expires_at < ?";
        return _query;
      }
    };
    this.__deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM referrals";
        return _query;
      }
    };
  }

  @Override
  public void insertReferrals(final List<ReferralEntity> referrals) {
    // All list items are written in one transaction, so an exception part way through rolls back
    // the whole list; an empty list commits a transaction with no writes.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReferralEntity.insert(referrals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceReferrals(final List<ReferralEntity> referrals) {
    // Runs the base implementation inside a single transaction
    __db.beginTransaction();
    try {
      // If the base body throws, the finally block ends the transaction without marking it
      // successful, so all of its changes roll back together.
      super.replaceReferrals(referrals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExpiredBefore(final long serverTimestampForExpiration) {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back to the shared pool even if binding or execution throws.
    final SupportSQLiteStatement _stmt = __deleteExpiredAdapter.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, serverTimestampForExpiration);
      // The count of deleted rows is discarded; deleting nothing is not treated as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteExpiredAdapter.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    // Same acquire, transaction and release order as deleteExpiredBefore, with no argument to
    // bind.
    final SupportSQLiteStatement _stmt = __deleteAllAdapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllAdapter.release(_stmt);
    }
  }

  @Override
  public String getTableName() {
    // Although rows are ordered by _id, only the first is read: the result is the next_cursor of
    // the row with the smallest _id, or null when the table is empty.
    final String _sql = "SELECT next_cursor FROM referrals ORDER BY _id";
    // No arguments are bound; the pooled query object is released in finally together with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public android.arch.paging.DataSource.Factory<Integer, ReferralEntity> getPagedReferralsAt(long serverTimestamp) {
    // Newest added_at comes first, and only rows expiring strictly after the given time are shown.
    // At a time of 100, a row expiring at 100 is hidden yet not removed by
    // deleteExpiredBefore(100).
    final String _sql = "SELECT * FROM referrals WHERE expires_at > ? ORDER BY added_at DESC";
    // The query is bound once here and shared by every data source this factory creates, so all
    // pages use the same timestamp until a new factory is requested.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverTimestamp);
    return new android.arch.paging.DataSource.Factory<Integer, ReferralEntity>() {
      @Override
      public android.arch.paging.DataSource create() {
        return createDataSource();
      }

      public LimitOffsetDataSource<ReferralEntity> createDataSource() {
        // Because the source watches the referrals table, any write to that table invalidates it,
        // and the paging library then calls create for a fresh source.
        return new LimitOffsetDataSource<ReferralEntity>(__db, _statement, false, new String[]{"referrals"}) {
          @Override
          protected List<ReferralEntity> convertRows(Cursor cursor) {
            // Column indices are looked up by name once per page, so the column order of SELECT *
            // does not matter; a missing column makes getColumnIndexOrThrow throw.
            final int _cursorIndexOfRelationId = cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfHasNext = cursor.getColumnIndexOrThrow("has_next");
            final int _cursorIndexOfServerId = cursor.getColumnIndexOrThrow("server_id");
            final int _cursorIndexOfNextCursor = cursor.getColumnIndexOrThrow("next_cursor");
            final int _cursorIndexOfAddedAt = cursor.getColumnIndexOrThrow("added_at");
            final int _cursorIndexOfExpiresAt = cursor.getColumnIndexOrThrow("expires_at");
            final int _cursorIndexOfTotalCrystalsBrought = cursor.getColumnIndexOrThrow("total_crystals_brought");
            final int _cursorIndexOfTotalRewardsBrought = cursor.getColumnIndexOrThrow("total_rewards_brought");
            final int _cursorIndexOfTotalEarnedCrystals = cursor.getColumnIndexOrThrow("total_earned_crystals");
            final int _cursorIndexOfProfileAvatarUrl = cursor.getColumnIndexOrThrow("profile_avatar_url");
            final int _cursorIndexOfProfileUserName = cursor.getColumnIndexOrThrow("profile_user_name");
            final int _cursorIndexOfProfileShortLink = cursor.getColumnIndexOrThrow("profile_short_link");
            final int _cursorIndexOfProfileSiteId = cursor.getColumnIndexOrThrow("profile_site_id");
            final int _cursorIndexOfProfitPercent = cursor.getColumnIndexOrThrow("profit_percent");
            // The list is sized from the cursor's row count, which covers one page of the limit
            // and offset query.
            final List<ReferralEntity> _result = new ArrayList<ReferralEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ReferralEntity _item;
              final long _tmpRelationId;
              _tmpRelationId = cursor.getLong(_cursorIndexOfRelationId);
              final boolean _tmpHasNext;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfHasNext);
              _tmpHasNext = _tmp != 0;
              final long _tmpServerId;
              _tmpServerId = cursor.getLong(_cursorIndexOfServerId);
              final String _tmpNextCursor;
              // getString returns null for an SQL NULL, so text columns bound with bindNull come
              // back as null.
              _tmpNextCursor = cursor.getString(_cursorIndexOfNextCursor);
              final long _tmpAddedAt;
              _tmpAddedAt = cursor.getLong(_cursorIndexOfAddedAt);
              final long _tmpExpiresAt;
              _tmpExpiresAt = cursor.getLong(_cursorIndexOfExpiresAt);
              final int _tmpTotalCrystalsBrought;
              _tmpTotalCrystalsBrought = cursor.getInt(_cursorIndexOfTotalCrystalsBrought);
              final int _tmpTotalRewardsBrought;
              _tmpTotalRewardsBrought = cursor.getInt(_cursorIndexOfTotalRewardsBrought);
              final int _tmpTotalEarnedCrystals;
              _tmpTotalEarnedCrystals = cursor.getInt(_cursorIndexOfTotalEarnedCrystals);
              final String _tmpProfileAvatarUrl;
              _tmpProfileAvatarUrl = cursor.getString(_cursorIndexOfProfileAvatarUrl);
              final String _tmpProfileUserName;
              _tmpProfileUserName = cursor.getString(_cursorIndexOfProfileUserName);
              final String _tmpProfileShortLink;
              _tmpProfileShortLink = cursor.getString(_cursorIndexOfProfileShortLink);
              final String _tmpProfileSiteId;
              _tmpProfileSiteId = cursor.getString(_cursorIndexOfProfileSiteId);
              final int _tmpProfitPercent;
              _tmpProfitPercent = cursor.getInt(_cursorIndexOfProfitPercent);
              // Arguments follow the same field order that bind uses when writing the row.
              _item = new ReferralEntity(_tmpRelationId,_tmpHasNext,_tmpServerId,_tmpNextCursor,_tmpAddedAt,_tmpExpiresAt,_tmpTotalCrystalsBrought,_tmpTotalRewardsBrought,_tmpTotalEarnedCrystals,_tmpProfileAvatarUrl,_tmpProfileUserName,_tmpProfileShortLink,_tmpProfileSiteId,_tmpProfitPercent);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}

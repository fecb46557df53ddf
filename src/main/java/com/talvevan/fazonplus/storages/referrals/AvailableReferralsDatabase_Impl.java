/*
 * Builds the SQLite open helper for the referrals database and hands out one shared data access
 * object. RoomOpenHelper drives the schema lifecycle: createAllTables on first creation,
 * validateMigration after a migration to compare the live table with the expected columns, and
 * onOpen to record the open database and start invalidation tracking. clearAllTables empties the
 * table and then compacts the file. referralsDao creates the DAO lazily, using double-checked
 * locking on a volatile field.
 */
package com.talvevan.fazonplus.storages.referrals;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;

public class AvailableReferralsDatabase_Impl extends AvailableReferralsDatabase {
  /**
   * Marked volatile so that a DAO published by one thread is seen fully built by threads reading
   * it outside the lock.
   */
  private volatile ReferralsDao _referralDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 3; the two hash strings after it are compared with the
    // identity stored in the master table to detect a schema change that had no migration.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and _id is the only primary key; this must match the column map
        // in validateMigration exactly, or opening after a migration fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `referrals` (`_id` INTEGER NOT NULL, `has_next` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `next_cursor` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `expires_at` INTEGER NOT NULL, `total_crystals_brought` INTEGER NOT NULL, `total_rewards_brought` INTEGER NOT NULL, `total_earned_crystals` INTEGER NOT NULL, `profile_avatar_url` TEXT NOT NULL, `profile_user_name` TEXT NOT NULL, `profile_short_link` TEXT NOT NULL, `profile_site_id` TEXT NOT NULL, `profit_percent` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in the master table so later opens can compare it with
        // the hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"eff8b08bbca1e932d718bb148348741d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only referrals is dropped here; the master table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `referrals`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list is null when none were registered, hence the check before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because invalidation tracking and the registered callbacks both
        // work through this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsReferrals = new HashMap<String, TableInfo.Column>(14);
        // The last argument is the primary key position: 1 for _id and 0 for every other column.
        _columnsReferrals.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsReferrals.put("has_next", new TableInfo.Column("has_next", "INTEGER", true, 0));
        _columnsReferrals.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
        _columnsReferrals.put("next_cursor", new TableInfo.Column("next_cursor", "TEXT", true, 0));
        _columnsReferrals.put("added_at", new TableInfo.Column("added_at", "INTEGER", true, 0));
        _columnsReferrals.put("expires_at", new TableInfo.Column("expires_at", "INTEGER", true, 0));
        _columnsReferrals.put("total_crystals_brought", new TableInfo.Column("total_crystals_brought", "INTEGER", true, 0));
        _columnsReferrals.put("total_rewards_brought", new TableInfo.Column("total_rewards_brought", "INTEGER", true, 0));
        _columnsReferrals.put("total_earned_crystals", new TableInfo.Column("total_earned_crystals", "INTEGER", true, 0));
        _columnsReferrals.put("profile_avatar_url", new TableInfo.Column("profile_avatar_url", "TEXT", true, 0));
        _columnsReferrals.put("profile_user_name", new TableInfo.Column("profile_user_name", "TEXT", true, 0));
        _columnsReferrals.put("profile_short_link", new TableInfo.Column("profile_short_link", "TEXT", true, 0));
        _columnsReferrals.put("profile_site_id", new TableInfo.Column("profile_site_id", "TEXT", true, 0));
        _columnsReferrals.put("profit_percent", new TableInfo.Column("profit_percent", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReferrals = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReferrals = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReferrals = new TableInfo("referrals", _columnsReferrals, _foreignKeysReferrals, _indicesReferrals);
        final TableInfo _existingReferrals = TableInfo.read(_db, "referrals");
        // The comparison covers column names, types, nullability and key positions, plus the
        // foreign key and index sets, which are both empty here; any mismatch aborts the open.
        if (! _infoReferrals.equals(_existingReferrals)) {
          throw new IllegalStateException("Migration didn't properly handle referrals(com.talvevan.fazonplus.storages.referrals.AvailableReferralEntity).\n"
                  + " Expected:\n" + _infoReferrals + "\n"
                  + " Found:\n" + _existingReferrals);
        }
      }
    }, "eff8b08bbca1e932d718bb148348741d", "73cead54282b4713fa08d9b1d434cfe2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the referrals table is tracked, so writes to it notify observers such as the paged data
    // sources.
    return new InvalidationTracker(this, "referrals");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, since the delete followed by VACUUM can block for a long
    // time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, endTransaction in finally runs without the success mark and rolls it
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `referrals`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint the WAL and vacuum only when no transaction is still open
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ReferralsDao referralsDao() {
    // Once the DAO exists it is returned without locking; the null check is repeated inside the
    // lock so that two racing callers still create only one instance.
    if (_referralDao != null) {
      return _referralDao;
    } else {
      synchronized(this) {
        if(_referralDao == null) {
          _referralDao = new AvailableReferralDao_Impl(this);
        }
        return _referralDao;
      }
    }
  }
}

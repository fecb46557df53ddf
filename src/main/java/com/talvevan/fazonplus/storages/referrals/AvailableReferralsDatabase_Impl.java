package com.talvevan.fazonplus.storages.referrals;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.ah;
import unnamed.v;
import unnamed.w;

public class AvailableReferralsDatabase_Impl extends AvailableReferralsDatabase {
  private volatile ReferralsDao _referralDao;

  @Override
  protected w createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 3. The first hash passed below must equal the identity_hash written at 25,
    // so any change to the referrals table means updating both together.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(v _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `referrals` (`_id` INTEGER NOT NULL, `has_next` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `next_cursor` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `expires_at` INTEGER NOT NULL, `total_crystals_brought` INTEGER NOT NULL, `total_rewards_brought` INTEGER NOT NULL, `total_earned_crystals` INTEGER NOT NULL, `profile_avatar_url` TEXT NOT NULL, `profile_user_name` TEXT NOT NULL, `profile_short_link` TEXT NOT NULL, `profile_site_id` TEXT NOT NULL, `profit_percent` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one hash row, however often this
        // runs.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"eff8b08bbca1e932d718bb148348741d\")");
      }

      @Override
      public void dropAllTables(v _db) {
        _db.c("DROP TABLE IF EXISTS `referrals`");
      }

      @Override
      protected void onCreate(v _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(v _db) {
        // Stored before the callbacks run so they already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(v _db) {
        // This expected schema must mirror the CREATE TABLE above, column for column. A change in
        // one place without the other makes the check below throw after a migration.
        final HashMap<String, ah.a> _columnsReferrals = new HashMap<String, ah.a>(14);
        _columnsReferrals.put("_id", new ah.a("_id", "INTEGER", true, 1));
        _columnsReferrals.put("has_next", new ah.a("has_next", "INTEGER", true, 0));
        _columnsReferrals.put("server_id", new ah.a("server_id", "INTEGER", true, 0));
        _columnsReferrals.put("next_cursor", new ah.a("next_cursor", "TEXT", true, 0));
        _columnsReferrals.put("added_at", new ah.a("added_at", "INTEGER", true, 0));
        _columnsReferrals.put("expires_at", new ah.a("expires_at", "INTEGER", true, 0));
        _columnsReferrals.put("total_crystals_brought", new ah.a("total_crystals_brought", "INTEGER", true, 0));
        _columnsReferrals.put("total_rewards_brought", new ah.a("total_rewards_brought", "INTEGER", true, 0));
        _columnsReferrals.put("total_earned_crystals", new ah.a("total_earned_crystals", "INTEGER", true, 0));
        _columnsReferrals.put("profile_avatar_url", new ah.a("profile_avatar_url", "TEXT", true, 0));
        _columnsReferrals.put("profile_user_name", new ah.a("profile_user_name", "TEXT", true, 0));
        _columnsReferrals.put("profile_short_link", new ah.a("profile_short_link", "TEXT", true, 0));
        _columnsReferrals.put("profile_site_id", new ah.a("profile_site_id", "TEXT", true, 0));
        _columnsReferrals.put("profit_percent", new ah.a("profit_percent", "INTEGER", true, 0));
        final HashSet<ah.b> _foreignKeysReferrals = new HashSet<ah.b>(0);
        final HashSet<ah.d> _indicesReferrals = new HashSet<ah.d>(0);
        final ah _infoReferrals = new ah("referrals", _columnsReferrals, _foreignKeysReferrals, _indicesReferrals);
        final ah _existingReferrals = ah.a(_db, "referrals");
        if (! _infoReferrals.equals(_existingReferrals)) {
          throw new IllegalStateException("Migration didn't properly handle referrals(com.talvevan.fazonplus.storages.referrals.AvailableReferralEntity).\n"
                  + " Expected:\n" + _infoReferrals + "\n"
                  + " Found:\n" + _existingReferrals);
        }
      }
    }, "eff8b08bbca1e932d718bb148348741d", "73cead54282b4713fa08d9b1d434cfe2");
    final w.b _sqliteConfig = w.b.a(configuration.context)
        .a(configuration.name)
        .a(_openHelper)
        .a();
    final w _helper = configuration.sqliteOpenHelperFactory.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the referrals table is tracked, so observers of any other table name get no
    // invalidation.
    return new InvalidationTracker(this, "referrals");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final v _db = super.getOpenHelper().a();
    try {
      // The delete runs in a transaction, so the table is either emptied entirely or left as it
      // was if it throws.
      super.beginTransaction();
      _db.c("DELETE FROM `referrals`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint the WAL and vacuum only when no transaction is still open
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.d()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public ReferralsDao referralsDao() {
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

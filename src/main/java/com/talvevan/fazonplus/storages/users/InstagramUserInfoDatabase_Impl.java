/*
 * Sets up the Room database that holds only the users table and hands out its single DAO.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates or drops the table and stamps
 * room_master_table with the identity hash. After a migration the delegate checks the live users
 * schema against the expected column list. onOpen stores the open database and starts invalidation
 * tracking before user callbacks run. clearAllTables empties users, checkpoints the write-ahead
 * log and vacuums when no transaction is open. instagramUserInfoDao lazily creates one shared
 * InstagramUserInfoDaoImpl.
 */
package com.talvevan.fazonplus.storages.users;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.util.TableInfo;

@SuppressWarnings("unchecked")
public class InstagramUserInfoDatabase_Impl extends InstagramUserInfoDatabase {
  /**
   * The field is volatile so that a thread reading it outside the lock sees a fully built DAO.
   */
  private volatile InstagramUserInfoDao _instagramUserInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 131 is the schema version given to the delegate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(131) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `short_link` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `followers_count` INTEGER NOT NULL, `following_count` INTEGER NOT NULL, `posts_count` INTEGER NOT NULL, `is_private` INTEGER NOT NULL, `has_requested_viewer` INTEGER NOT NULL, `is_followed_by_viewer` INTEGER NOT NULL, `follows_viewer` INTEGER NOT NULL, `has_blocked_viewer` INTEGER NOT NULL, `is_verified` INTEGER NOT NULL, `blocked_by_viewer` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here equals the identity hash passed to RoomOpenHelper below. On open,
        // Room compares the two and refuses a database whose stored hash differs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9cc180487597171926356aa960bbdb3a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only users is dropped, and room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list is checked because it can be null. Each callback runs after the tables
        // exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // This is set before the tracker starts and before the callbacks run, so code they trigger
        // can use the database.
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
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(14);
        // The last argument is the primary-key position: 1 marks _id as the first key column and 0
        // marks a column outside the key. true means NOT NULL.
        _columnsUsers.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsUsers.put("short_link", new TableInfo.Column("short_link", "TEXT", true, 0));
        _columnsUsers.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0));
        _columnsUsers.put("followers_count", new TableInfo.Column("followers_count", "INTEGER", true, 0));
        _columnsUsers.put("following_count", new TableInfo.Column("following_count", "INTEGER", true, 0));
        _columnsUsers.put("posts_count", new TableInfo.Column("posts_count", "INTEGER", true, 0));
        _columnsUsers.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0));
        _columnsUsers.put("has_requested_viewer", new TableInfo.Column("has_requested_viewer", "INTEGER", true, 0));
        _columnsUsers.put("is_followed_by_viewer", new TableInfo.Column("is_followed_by_viewer", "INTEGER", true, 0));
        _columnsUsers.put("follows_viewer", new TableInfo.Column("follows_viewer", "INTEGER", true, 0));
        _columnsUsers.put("has_blocked_viewer", new TableInfo.Column("has_blocked_viewer", "INTEGER", true, 0));
        _columnsUsers.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", true, 0));
        _columnsUsers.put("blocked_by_viewer", new TableInfo.Column("blocked_by_viewer", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        // This reads the schema actually present after migration. Any difference in names, types,
        // nullability, key positions, foreign keys or indices makes equals fail.
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          // The message lists the expected and found schemas, so a faulty migration stops the open
          // instead of running on a mismatched table.
          throw new IllegalStateException("Migration didn't properly handle users(com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
      }
    }, "9cc180487597171926356aa960bbdb3a", "2db7531733d277e683de4bd5d21d3cae");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration decides the concrete SQLite helper. This method only
    // assembles its configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only users is registered for change tracking.
    return new InvalidationTracker(this, "users");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, because the delete plus VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after the transaction ends, even on failure, and forces the write-ahead log back
      // into the main file before vacuuming.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped when the caller still
      // holds an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InstagramUserInfoDao instagramUserInfoDao() {
    // Once the DAO exists, this fast path returns it without locking.
    if (_instagramUserInfoDao != null) {
      return _instagramUserInfoDao;
    } else {
      synchronized(this) {
        // The field is re-checked under the lock so that two first callers cannot build two DAOs.
        if(_instagramUserInfoDao == null) {
          _instagramUserInfoDao = new InstagramUserInfoDaoImpl(this);
        }
        return _instagramUserInfoDao;
      }
    }
  }
}

/*
 * Implements FollowersDatabase on Room with one table, users, at schema version 1.
 * createOpenHelper passes a RoomOpenHelper delegate to the open helper that the configured factory
 * creates, and that delegate creates, drops, validates and opens the schema. onOpen records the
 * opened database and starts the invalidation tracker that watches users. clearAllTables empties
 * users in a transaction off the main thread, and followersDao builds one FollowerDaoImpl on first
 * call and returns it afterwards.
 */
package com.talvevan.fazonplus.storages.test;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.util.TableInfo;

public class FollowersDatabase_Impl extends FollowersDatabase {
  /**
   * volatile, so a thread that reads a non-null value also sees a fully constructed DAO, which the
   * lock-free first check in followersDao depends on.
   */
  private volatile FollowerDao _followerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1; the first string after the delegate equals the identity
    // that createAllTables writes into room_master_table, and RoomOpenHelper compares the stored
    // value against it on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // All eleven columns are NOT NULL and _id is the only primary key column; FollowerDaoImpl
        // binds its placeholders in this column order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`_id` INTEGER NOT NULL, `hash` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `short_link` TEXT NOT NULL, `name` TEXT NOT NULL, `added_time` INTEGER NOT NULL, `can_be_verified_after` INTEGER NOT NULL, `punished` INTEGER NOT NULL, `end_cursor` TEXT NOT NULL, `karma_penalty` INTEGER NOT NULL, `relation_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // room_master_table keeps a single fixed row holding the schema identity, and OR REPLACE
        // keeps it at one row if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9ff7eac189ac3d745195c05625cd4142\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only users is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is checked for null first, and each registered callback is then invoked in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first, so the tracker and any callback already see this open
        // database.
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
        // Rebuilds the expected shape of users and compares it with what TableInfo.read finds; a
        // difference in any column's type, nullability or primary-key position, or in foreign keys
        // or indices, throws with both shapes in the message.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(11);
        // The last argument is the primary-key position: 1 for _id, 0 for every column outside the
        // key.
        _columnsUsers.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUsers.put("hash", new TableInfo.Column("hash", "TEXT", true, 0));
        _columnsUsers.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0));
        _columnsUsers.put("short_link", new TableInfo.Column("short_link", "TEXT", true, 0));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsUsers.put("added_time", new TableInfo.Column("added_time", "INTEGER", true, 0));
        _columnsUsers.put("can_be_verified_after", new TableInfo.Column("can_be_verified_after", "INTEGER", true, 0));
        _columnsUsers.put("punished", new TableInfo.Column("punished", "INTEGER", true, 0));
        _columnsUsers.put("end_cursor", new TableInfo.Column("end_cursor", "TEXT", true, 0));
        _columnsUsers.put("karma_penalty", new TableInfo.Column("karma_penalty", "INTEGER", true, 0));
        _columnsUsers.put("relation_id", new TableInfo.Column("relation_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (!_infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.talvevan.fazonplus.storages.test.FollowerEntity).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
      }
    }, "9ff7eac189ac3d745195c05625cd4142", "33f3179d621005a818123452b85c3300");
    // The helper is built from the configured context and name with this callback attached, so
    // opening it runs the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only users is observed; writes to it reach observers registered with this tracker.
    return new InvalidationTracker(this, "users");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint the write-ahead log and reclaim space once no transaction is open
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FollowerDao followersDao() {
    // Double-checked locking: later calls return the cached DAO without locking, and the second
    // check inside the lock stops two threads from each building one.
    if (_followerDao != null) {
      return _followerDao;
    } else {
      synchronized(this) {
        if(_followerDao == null) {
          _followerDao = new FollowerDaoImpl(this);
        }
        return _followerDao;
      }
    }
  }
}

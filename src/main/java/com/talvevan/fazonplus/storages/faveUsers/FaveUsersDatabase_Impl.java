/*
 * Opens and describes the SQLite database behind FaveUsersDao. createOpenHelper hands Room a
 * delegate that creates, drops and validates the single fave_users table and runs any registered
 * callbacks. createInvalidationTracker watches that table so the DAO's RxRoom queries re-run on
 * change. clearAllTables empties the table off the main thread, and faveUsersDao lazily builds one
 * FaveUsersDaoImpl per database and reuses it.
 */
package com.talvevan.fazonplus.storages.faveUsers;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;

public class FaveUsersDatabase_Impl extends FaveUsersDatabase {
  private volatile FaveUsersDao _faveUsersDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 3; the hash strings passed after it are what Room
    // checks against the identity_hash stored in room_master_table when it opens the file.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and site_id is the primary key, so there is at most one row per
        // site_id and rows with null fields are rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fave_users` (`site_id` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `short_link` TEXT NOT NULL, `name` TEXT NOT NULL, `added_time` INTEGER NOT NULL, PRIMARY KEY(`site_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cba41dbe347cd458a8ca2104dcecb4df\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `fave_users`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database handle and change tracking are set up before user callbacks run, so both
        // are ready when those callbacks execute.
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
        // Builds the expected shape of fave_users: five NOT NULL columns, site_id at primary-key
        // position 1, no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsFaveUsers = new HashMap<String, TableInfo.Column>(5);
        _columnsFaveUsers.put("site_id", new TableInfo.Column("site_id", "TEXT", true, 1));
        _columnsFaveUsers.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0));
        _columnsFaveUsers.put("short_link", new TableInfo.Column("short_link", "TEXT", true, 0));
        _columnsFaveUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsFaveUsers.put("added_time", new TableInfo.Column("added_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFaveUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFaveUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFaveUsers = new TableInfo("fave_users", _columnsFaveUsers, _foreignKeysFaveUsers, _indicesFaveUsers);
        final TableInfo _existingFaveUsers = TableInfo.read(_db, "fave_users");
        // Any difference from the table actually read, such as a missing column or a changed type,
        // throws IllegalStateException with both shapes in the message.
        if (!_infoFaveUsers.equals(_existingFaveUsers)) {
          throw new IllegalStateException("Migration didn't properly handle fave_users(com.talvevan.fazonplus.model.FaveUserEntity).\n"
                  + " Expected:\n" + _infoFaveUsers + "\n"
                  + " Found:\n" + _existingFaveUsers);
        }
      }
    }, "cba41dbe347cd458a8ca2104dcecb4df", "2c1ac704889c8e9b54c503e993191779");
    // The helper gets the context, the file name and the RoomOpenHelper as its callback, so
    // create, open and upgrade events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // fave_users is the only table tracked, and the DAO's Flowables name the same table so they
    // are re-queried when it changes.
    return new InvalidationTracker(this, "fave_users");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, before the database is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `fave_users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run in finally after the transaction has ended, even if the delete failed. The
      // FULL checkpoint writes the WAL back into the main file, and VACUUM, which SQLite refuses
      // inside a transaction, runs only when no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FaveUsersDao faveUsersDao() {
    // Double-checked locking: the volatile field lets the fast path skip the lock once the DAO is
    // set, and the second null check inside synchronized keeps two threads from each creating a
    // DAO.
    if (_faveUsersDao != null) {
      return _faveUsersDao;
    } else {
      synchronized(this) {
        if(_faveUsersDao == null) {
          _faveUsersDao = new FaveUsersDaoImpl(this);
        }
        return _faveUsersDao;
      }
    }
  }
}

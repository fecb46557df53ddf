package com.talvevan.fazonplus.storages.faveUsers;

import android.arch.persistence.room.a;
import android.arch.persistence.room.d;
import android.arch.persistence.room.g;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.ah;
import unnamed.v;
import unnamed.w;

/**
 * Room database holding only the fave_users table.
 */
public class FaveUsersDatabase_Impl extends FaveUsersDatabase {
  private volatile FaveUsersDao _faveUsersDao;

  @Override
  protected w createOpenHelper(a configuration) {
    // Schema version 3. Keep the first hash passed after this delegate equal to the one inserted
    // into room_master_table, or Room's identity check fails on open.
    final g _openHelper = new g(configuration, new g.a(3) {
      @Override
      public void createAllTables(v _db) {
        // site_id is the primary key, which is what lets the DAO's INSERT OR REPLACE overwrite an
        // existing row.
        _db.c("CREATE TABLE IF NOT EXISTS `fave_users` (`site_id` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `short_link` TEXT NOT NULL, `name` TEXT NOT NULL, `added_time` INTEGER NOT NULL, PRIMARY KEY(`site_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cba41dbe347cd458a8ca2104dcecb4df\")");
      }

      @Override
      public void dropAllTables(v _db) {
        _db.c("DROP TABLE IF EXISTS `fave_users`");
      }

      @Override
      protected void onCreate(v _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(v _db) {
        // Keep this order: the database is stored and change tracking started before any user
        // callback sees it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void validateMigration(v _db) {
        // Expected shape: five NOT NULL columns, site_id as primary key, and no foreign keys or
        // indices. Any mismatch with the table on disk aborts opening with IllegalStateException.
        final HashMap<String, ah.a> _columnsFaveUsers = new HashMap<String, ah.a>(5);
        _columnsFaveUsers.put("site_id", new ah.a("site_id", "TEXT", true, 1));
        _columnsFaveUsers.put("avatar_url", new ah.a("avatar_url", "TEXT", true, 0));
        _columnsFaveUsers.put("short_link", new ah.a("short_link", "TEXT", true, 0));
        _columnsFaveUsers.put("name", new ah.a("name", "TEXT", true, 0));
        _columnsFaveUsers.put("added_time", new ah.a("added_time", "INTEGER", true, 0));
        final HashSet<ah.b> _foreignKeysFaveUsers = new HashSet<ah.b>(0);
        final HashSet<ah.d> _indicesFaveUsers = new HashSet<ah.d>(0);
        final ah _infoFaveUsers = new ah("fave_users", _columnsFaveUsers, _foreignKeysFaveUsers, _indicesFaveUsers);
        final ah _existingFaveUsers = ah.a(_db, "fave_users");
        if (!_infoFaveUsers.equals(_existingFaveUsers)) {
          throw new IllegalStateException("Migration didn't properly handle fave_users(com.talvevan.fazonplus.model.FaveUserEntity).\n"
                  + " Expected:\n" + _infoFaveUsers + "\n"
                  + " Found:\n" + _existingFaveUsers);
        }
      }
    }, "cba41dbe347cd458a8ca2104dcecb4df", "2c1ac704889c8e9b54c503e993191779");
    final w.b _sqliteConfig = w.b.a(configuration.b).a(configuration.c).a(_openHelper).a();
    final w _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected d createInvalidationTracker() {
    return new d(this, "fave_users");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final v _db = super.getOpenHelper().a();
    try {
      super.beginTransaction();
      _db.c("DELETE FROM `fave_users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction, so the deletes are committed before the WAL checkpoint and
      // the optional VACUUM.
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.d()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public FaveUsersDao faveUsersDao() {
    // Double-checked lazy init. The volatile field lets the unlocked read see a fully built DAO,
    // and the second check stops two threads from each creating one.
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

/*
 * Implements TOPDatabase on Room at schema version 2 with three tables: follow_relations,
 * top_targets and top_languages. createOpenHelper hands a RoomOpenHelper delegate to the
 * configured open-helper factory. That delegate creates and drops the tables, checks each table's
 * shape after a migration, and on open records the database and starts the invalidation tracker
 * over all three tables. clearAllTables empties them in one transaction, and each of the three
 * accessors builds its DAO once under the database's lock and returns that instance afterwards.
 */
package com.talvevan.fazonplus.storages.top;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.util.TableInfo;

public class TOPDatabase_Impl extends TOPDatabase {
  /**
   * volatile, so the lock-free read in each accessor only ever sees a fully built DAO.
   */
  private volatile FollowRelationDao _followRelationDao;

  /**
   * Holds the TopLanguageDaoImpl that languageDao returns.
   */
  private volatile TOPTargetDao _targetDao;

  /**
   * Holds the TopTargetDaoImpl that targetRelationDao returns.
   */
  private volatile TopTargetDao _languageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) sets schema version 2; the first string after the delegate equals the identity
    // that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id lacks NOT NULL, matching the nullable row id of FollowRelationEntity; as the INTEGER
        // PRIMARY KEY, a NULL insert receives a new id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `follow_relations` (`id` INTEGER, `target_instagram_id` TEXT NOT NULL, `owner_instagram_id` TEXT NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by owner_instagram_id alone, so each owner has at most one target row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `top_targets` (`owner_instagram_id` TEXT NOT NULL, `target_instagram_id` TEXT NOT NULL, PRIMARY KEY(`owner_instagram_id`))");
        // Keyed by instagram_id, so each account has at most one language_key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `top_languages` (`instagram_id` TEXT NOT NULL, `language_key` TEXT NOT NULL, PRIMARY KEY(`instagram_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6120f1299d4a9f93049e99968f83009f\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the three entity tables and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `follow_relations`");
        _db.execSQL("DROP TABLE IF EXISTS `top_targets`");
        _db.execSQL("DROP TABLE IF EXISTS `top_languages`");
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
        // The database is recorded before the tracker starts and before any callback runs, so each
        // of them sees it open.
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
        // Tables are checked in the order follow_relations, top_targets, top_languages; the first
        // mismatch throws, so later tables are not read.
        final HashMap<String, TableInfo.Column> _columnsFollowRelations = new HashMap<String, TableInfo.Column>(4);
        // id is the only column allowed NULL (third argument false) and holds primary-key position
        // 1.
        _columnsFollowRelations.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFollowRelations.put("target_instagram_id", new TableInfo.Column("target_instagram_id", "TEXT", true, 0));
        _columnsFollowRelations.put("owner_instagram_id", new TableInfo.Column("owner_instagram_id", "TEXT", true, 0));
        _columnsFollowRelations.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollowRelations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollowRelations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollowRelations = new TableInfo("follow_relations", _columnsFollowRelations, _foreignKeysFollowRelations, _indicesFollowRelations);
        final TableInfo _existingFollowRelations = TableInfo.read(_db, "follow_relations");
        if (!_infoFollowRelations.equals(_existingFollowRelations)) {
          throw new IllegalStateException("Migration didn't properly handle follow_relations(com.talvevan.fazonplus.storages.top.FollowRelationEntity).\n"
                  + " Expected:\n" + _infoFollowRelations + "\n"
                  + " Found:\n" + _existingFollowRelations);
        }
        final HashMap<String, TableInfo.Column> _columnsTopTargets = new HashMap<String, TableInfo.Column>(2);
        // owner_instagram_id holds primary-key position 1, matching the single-column key in
        // createAllTables.
        _columnsTopTargets.put("owner_instagram_id", new TableInfo.Column("owner_instagram_id", "TEXT", true, 1));
        _columnsTopTargets.put("target_instagram_id", new TableInfo.Column("target_instagram_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopTargets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopTargets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopTargets = new TableInfo("top_targets", _columnsTopTargets, _foreignKeysTopTargets, _indicesTopTargets);
        final TableInfo _existingTopTargets = TableInfo.read(_db, "top_targets");
        if (!_infoTopTargets.equals(_existingTopTargets)) {
          throw new IllegalStateException("Migration didn't properly handle top_targets(com.talvevan.fazonplus.storages.top.TOPTargetRelationEntity).\n"
                  + " Expected:\n" + _infoTopTargets + "\n"
                  + " Found:\n" + _existingTopTargets);
        }
        final HashMap<String, TableInfo.Column> _columnsTopLanguages = new HashMap<String, TableInfo.Column>(2);
        // instagram_id alone forms the key, and both columns must be NOT NULL to match.
        _columnsTopLanguages.put("instagram_id", new TableInfo.Column("instagram_id", "TEXT", true, 1));
        _columnsTopLanguages.put("language_key", new TableInfo.Column("language_key", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopLanguages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopLanguages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopLanguages = new TableInfo("top_languages", _columnsTopLanguages, _foreignKeysTopLanguages, _indicesTopLanguages);
        final TableInfo _existingTopLanguages = TableInfo.read(_db, "top_languages");
        if (!_infoTopLanguages.equals(_existingTopLanguages)) {
          throw new IllegalStateException("Migration didn't properly handle top_languages(com.talvevan.fazonplus.storages.top.TOPLanguageEntity).\n"
                  + " Expected:\n" + _infoTopLanguages + "\n"
                  + " Found:\n" + _existingTopLanguages);
        }
      }
    }, "6120f1299d4a9f93049e99968f83009f", "830ca283e183d65d83314c7386847a06");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // All three tables are observed, so a write to any of them reaches observers registered for
    // that table.
    return new InvalidationTracker(this, "follow_relations","top_targets","top_languages");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the three deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together, or if one throws, none of them do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `follow_relations`");
      _db.execSQL("DELETE FROM `top_targets`");
      _db.execSQL("DELETE FROM `top_languages`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint the write-ahead log and reclaim space once no transaction is open
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it runs only when no outer transaction on
      // this connection remains open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FollowRelationDao followRelationDao() {
    // Double-checked locking: later calls return the cached field without locking, and the inner
    // check keeps two threads from each building a FollowRelationDaoImpl.
    if (_followRelationDao != null) {
      return _followRelationDao;
    } else {
      synchronized(this) {
        if(_followRelationDao == null) {
          _followRelationDao = new FollowRelationDaoImpl(this);
        }
        return _followRelationDao;
      }
    }
  }

  @Override
  public TOPTargetDao languageDao() {
    // Caches in _targetDao and builds a TopLanguageDaoImpl, returned as a TOPTargetDao.
    if (_targetDao != null) {
      return _targetDao;
    } else {
      synchronized(this) {
        if(_targetDao == null) {
          _targetDao = new TopLanguageDaoImpl(this);
        }
        return _targetDao;
      }
    }
  }

  @Override
  public TopTargetDao targetRelationDao() {
    // Caches in _languageDao and builds a TopTargetDaoImpl, using the same locking as
    // followRelationDao.
    if (_languageDao != null) {
      return _languageDao;
    } else {
      synchronized(this) {
        if(_languageDao == null) {
          _languageDao = new TopTargetDaoImpl(this);
        }
        return _languageDao;
      }
    }
  }
}

/*
 * Room database implementation that owns the single suspects table. It creates the schema through
 * a RoomOpenHelper delegate, checks the table's shape after migrations, and lazily creates one
 * SuspectsDAO_Impl that all callers share. onOpen records the open database and starts the
 * invalidation tracker, which watches suspects so that observable queries rerun after writes.
 * clearAllTables empties the table off the main thread and then compacts the file.
 */
package com.talvevan.fazonplus.model.suspects;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;

public class SuspectsDatabase_Impl extends SuspectsDatabase {
    /**
     * Volatile so that a DAO published under the lock in suspectsDAO is seen fully built by
     * threads that read it without locking.
     */
    private volatile SuspectsDAO _suspectsDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
        // Delegate version 2 is the schema version. Room compares the two hash strings with the
        // hash stored on disk to detect a schema that changed without a migration.
        final RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL and _id is the sole primary key. This column list must
                // match validateMigration exactly.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `suspects` (`_id` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `profile_avatar_url` TEXT NOT NULL, `profile_short_link` TEXT NOT NULL, `profile_name` TEXT NOT NULL, `followed_at` INTEGER NOT NULL, `detected` INTEGER NOT NULL, `punished` INTEGER NOT NULL, `can_be_verified_after` INTEGER NOT NULL, `karma_penalty` INTEGER NOT NULL, `next_cursor` TEXT NOT NULL, `hash` TEXT NOT NULL, `broken` INTEGER NOT NULL, `profile_id` TEXT NOT NULL, `punished_at` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // Records this schema's identity hash so later opens can compare against it;
                // INSERT OR REPLACE keeps a single row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"95d7a11533a65285f932cd459a2e1757\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `suspects`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards creation to the callbacks registered on the database, in list order. A
                // null list means none were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker set up before user callbacks
                // run, so callbacks that query or observe find both ready.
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
                // Expected shape of suspects: each Column gives its name, type, NOT NULL flag and
                // primary-key position. _id has position 1, and every other column has 0, meaning
                // it is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsSuspects = new HashMap<String, TableInfo.Column>(15);
                _columnsSuspects.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsSuspects.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
                _columnsSuspects.put("profile_avatar_url", new TableInfo.Column("profile_avatar_url", "TEXT", true, 0));
                _columnsSuspects.put("profile_short_link", new TableInfo.Column("profile_short_link", "TEXT", true, 0));
                _columnsSuspects.put("profile_name", new TableInfo.Column("profile_name", "TEXT", true, 0));
                _columnsSuspects.put("followed_at", new TableInfo.Column("followed_at", "INTEGER", true, 0));
                _columnsSuspects.put("detected", new TableInfo.Column("detected", "INTEGER", true, 0));
                _columnsSuspects.put("punished", new TableInfo.Column("punished", "INTEGER", true, 0));
                _columnsSuspects.put("can_be_verified_after", new TableInfo.Column("can_be_verified_after", "INTEGER", true, 0));
                _columnsSuspects.put("karma_penalty", new TableInfo.Column("karma_penalty", "INTEGER", true, 0));
                _columnsSuspects.put("next_cursor", new TableInfo.Column("next_cursor", "TEXT", true, 0));
                _columnsSuspects.put("hash", new TableInfo.Column("hash", "TEXT", true, 0));
                _columnsSuspects.put("broken", new TableInfo.Column("broken", "INTEGER", true, 0));
                _columnsSuspects.put("profile_id", new TableInfo.Column("profile_id", "TEXT", true, 0));
                _columnsSuspects.put("punished_at", new TableInfo.Column("punished_at", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSuspects = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSuspects = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSuspects = new TableInfo("suspects", _columnsSuspects, _foreignKeysSuspects, _indicesSuspects);
                final TableInfo _existingSuspects = TableInfo.read(_db, "suspects");
                // Any mismatch, such as a missing column or a changed type, fails the open with
                // both shapes in the message instead of running on a wrong table.
                if (!_infoSuspects.equals(_existingSuspects)) {
                    throw new IllegalStateException("Migration didn't properly handle suspects(com.talvevan.fazonplus.model.suspects.SuspectEntity).\n"
                            + " Expected:\n" + _infoSuspects + "\n"
                            + " Found:\n" + _existingSuspects);
                }
            }
        }, "95d7a11533a65285f932cd459a2e1757", "018bfdae203bce2829c8a5c2cebcaea7");
        final SupportSQLiteOpenHelper.Configuration _sqlHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelperCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqlHelperConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "suspects");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread, where this blocking delete and vacuum would stall
        // the UI.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs in a transaction. endTransaction in finally closes it even if the
            // delete throws, and rolls back unless the transaction was marked successful.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `suspects`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log into the main file so VACUUM can reclaim the freed
            // pages. VACUUM is skipped while an outer transaction is still open, because SQLite
            // refuses it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SuspectsDAO suspectsDAO() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // null check under the lock stops two threads from creating separate instances.
        if (_suspectsDAO != null) {
            return _suspectsDAO;
        } else {
            synchronized(this) {
                if(_suspectsDAO == null) {
                    _suspectsDAO = new SuspectsDAO_Impl(this);
                }
                return _suspectsDAO;
            }
        }
    }
}

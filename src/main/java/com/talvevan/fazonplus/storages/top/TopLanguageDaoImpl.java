/*
 * Stores and reads rows of the top_languages table, each pairing an instagram_id with a
 * language_key, over the Room database passed to the constructor. The constructor prepares a
 * replacing insert, a delete by instagram_id and a delete of every row. insertTarget runs the
 * insert in its own transaction. findTarget reads at most one matching row once. getTargetsByOwner
 * wraps the same query in a Flowable that RxRoom re-runs whenever top_languages is reported
 * changed, so a committed insertTarget reaches current subscribers.
 */
package com.talvevan.fazonplus.storages.top;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import android.arch.persistence.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public class TopLanguageDaoImpl extends TOPTargetDao {
  /**
   * Every adapter and statement below is compiled against this database, and every read, write and
   * transaction goes through it.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final SharedSQLiteStatement deleteByInstagramIdQuery;

  private final SharedSQLiteStatement deleteAllQuery;

  public TopLanguageDaoImpl(RoomDatabase database) {
    this.database = database;
    // If the new row clashes with a unique or primary key of top_languages, INSERT OR REPLACE
    // deletes the old row and keeps the new one instead of failing.
    this.insertionAdapter = new EntityInsertionAdapter<TOPLanguageEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `top_languages`(`instagram_id`,`language_key`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TOPLanguageEntity entity) {
        // A null getter binds SQL NULL instead of throwing. Placeholders are 1-based: 1 is
        // instagram_id and 2 is language_key, matching the column list in createQuery.
        if (entity.getInstagramID() == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, entity.getInstagramID());
        }
        if (entity.getLanguageKey() == null) {
          stmt.bindNull(2);
        }
        else {
          stmt.bindString(2, entity.getLanguageKey());
        }
      }
    };
    // The delete is keyed on instagram_id alone, so it removes every row with that id whatever its
    // language_key.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TOPLanguageEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `top_languages` WHERE `instagram_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TOPLanguageEntity entity) {
        if (entity.getInstagramID() == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, entity.getInstagramID());
        }
      }
    };
    // SharedSQLiteStatement compiles this once and lends the same statement out between acquire
    // and release.
    this.deleteByInstagramIdQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM top_languages WHERE instagram_id == ?;";
        return query;
      }
    };
    this.deleteAllQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM top_languages";
        return query;
      }
    };
  }

  @Override
  public void insertTarget(final TOPLanguageEntity top) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back. Room signals table changes to observers once the outermost transaction ends.
    database.beginTransaction();
    try {
      insertionAdapter.insert(top);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
  }

  @Override
  public Flowable<List<TOPLanguageEntity>> getTargetsByOwner(final String instagramID) {
    // LIMIT 1 caps each emitted list at zero or one entity.
    final String sql = "SELECT * FROM top_languages WHERE instagram_id == ? LIMIT 1;";
    // The pooled query is released only in finalize below, because the Flowable re-runs it with
    // this binding for as long as it lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // A comparison with NULL is never true in SQL, so a null id gives an empty list, not an error.
    if (instagramID == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, instagramID);
    }
    // RxRoom runs call once on subscription and again after each change to the tables listed here.
    return RxRoom.createFlowable(database, new String[]{"top_languages"}, new Callable<List<TOPLanguageEntity>>() {
      @Override
      public List<TOPLanguageEntity> call() {
        final Cursor _cursor = database.query(_statement);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks the column.
          final int _cursorIndexOfInstagramID = _cursor.getColumnIndexOrThrow("instagram_id");
          final int _cursorIndexOfLanguageKey = _cursor.getColumnIndexOrThrow("language_key");
          // getCount sets the initial capacity, which is 0 or 1 under LIMIT 1.
          final List<TOPLanguageEntity> _result = new ArrayList<TOPLanguageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpInstagramID;
            _tmpInstagramID = _cursor.getString(_cursorIndexOfInstagramID);
            final String _tmpLanguageKey;
            _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
            final TOPLanguageEntity _item = new TOPLanguageEntity(_tmpInstagramID,_tmpLanguageKey);
            _result.add(_item);
          }
          return _result;
        }
        finally {
          // Only the cursor is closed here, because the statement must stay bound for the next
          // re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This returns the query to Room's pool when the callable is garbage collected, which
        // happens after the Flowable is dropped.
        _statement.release();
      }
    });
  }

  @Override
  public TOPLanguageEntity findTarget(final String instagramID) {
    final String sql = "SELECT * FROM top_languages WHERE instagram_id == ? LIMIT 1;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // A null id matches no row, so the method returns null, the same as for an unknown id.
    if (instagramID == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, instagramID);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfInstagramID = _cursor.getColumnIndexOrThrow("instagram_id");
      final int _cursorIndexOfLanguageKey = _cursor.getColumnIndexOrThrow("language_key");
      final TOPLanguageEntity _result;
      // moveToFirst is false on an empty result, which is the not-found case.
      if(_cursor.moveToFirst()) {
        final String _tmpInstagramID;
        _tmpInstagramID = _cursor.getString(_cursorIndexOfInstagramID);
        final String _tmpLanguageKey;
        _tmpLanguageKey = _cursor.getString(_cursorIndexOfLanguageKey);
        _result = new TOPLanguageEntity(_tmpInstagramID,_tmpLanguageKey);
      }
      else {
        _result = null;
      }
      return _result;
    }
    finally {
      _cursor.close();
      // This query is used once, so it is released with the cursor even if reading a column
      // throws.
      _statement.release();
    }
  }
}

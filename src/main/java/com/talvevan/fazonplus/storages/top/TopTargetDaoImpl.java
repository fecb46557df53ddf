/*
 * Implements TopTargetDao against the top_targets table, where each row links an
 * owner_instagram_id to a target_instagram_id. The constructor compiles a replacing insert,
 * deletes by owner and a delete of the whole table. insert wraps the write in a transaction.
 * findByOwnerId runs the owner query once and closes everything. observeByOwnerId hands the same
 * query to RxRoom, which re-runs it whenever top_targets is reported changed, so a committed
 * insert reaches live subscribers.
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
public class TopTargetDaoImpl extends TopTargetDao {
  /**
   * Every statement below is compiled against this single database, and the transactions opened on
   * it cover the adapter writes.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final SharedSQLiteStatement deleteByOwnerIdQuery;

  private final SharedSQLiteStatement deleteAllQuery;

  public TopTargetDaoImpl(RoomDatabase database) {
    this.database = database;
    // Columns bind in order, owner then target. INSERT OR REPLACE turns a clash on a unique or
    // primary key of top_targets into an overwrite instead of an exception.
    this.insertionAdapter = new EntityInsertionAdapter<TOPTargetRelationEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `top_targets`(`owner_instagram_id`,`target_instagram_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TOPTargetRelationEntity entity) {
        // A null id is bound as SQL NULL here instead of throwing.
        if (entity.getOwnerInstagramID() == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, entity.getOwnerInstagramID());
        }
        if (entity.getTargetInstagramID() == null) {
          stmt.bindNull(2);
        }
        else {
          stmt.bindString(2, entity.getTargetInstagramID());
        }
      }
    };
    // The delete is keyed on owner only, so deleting an entity removes every row for its owner
    // regardless of target.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TOPTargetRelationEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `top_targets` WHERE `owner_instagram_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TOPTargetRelationEntity entity) {
        if (entity.getOwnerInstagramID() == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, entity.getOwnerInstagramID());
        }
      }
    };
    // This is the same delete as the adapter's but takes a raw id. The shared statement is
    // compiled once and reused between acquire and release.
    this.deleteByOwnerIdQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM top_targets WHERE owner_instagram_id == ?";
        return query;
      }
    };
    this.deleteAllQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM top_targets;";
        return query;
      }
    };
  }

  @Override
  public void insert(final TOPTargetRelationEntity top) {
    // A throwing insert skips setTransactionSuccessful and is rolled back in endTransaction.
    // Observers are notified only after the outermost transaction ends.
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
  public Flowable<List<TOPTargetRelationEntity>> observeByOwnerId(final String ownerId) {
    // With LIMIT 1 each run emits a list of size 0 or 1, even if an owner has several targets.
    final String sql = "SELECT * FROM top_targets WHERE owner_instagram_id == ? LIMIT 1;";
    // The pooled query stays acquired while the Flowable lives, because each re-run executes it
    // with the owner id bound here. finalize returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // owner_instagram_id == NULL is never true, so a null owner yields an empty list on every
    // emission.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, ownerId);
    }
    // The table array tells RxRoom which invalidations trigger a new call. Changes to other tables
    // do not.
    return RxRoom.createFlowable(database, new String[]{"top_targets"}, new Callable<List<TOPTargetRelationEntity>>() {
      @Override
      public List<TOPTargetRelationEntity> call() {
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfOwnerInstagramID = _cursor.getColumnIndexOrThrow("owner_instagram_id");
          final int _cursorIndexOfTargetInstagramID = _cursor.getColumnIndexOrThrow("target_instagram_id");
          // The initial capacity is the row count, which is 0 or 1 here.
          final List<TOPTargetRelationEntity> _result = new ArrayList<TOPTargetRelationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpOwnerInstagramID;
            _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
            final String _tmpTargetInstagramID;
            _tmpTargetInstagramID = _cursor.getString(_cursorIndexOfTargetInstagramID);
            final TOPTargetRelationEntity _item = new TOPTargetRelationEntity(_tmpOwnerInstagramID,_tmpTargetInstagramID);
            _result.add(_item);
          }
          return _result;
        }
        finally {
          // The cursor closes after every run, including a failing one, while the statement stays
          // for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This runs when the callable is garbage collected and returns the pooled query.
        _statement.release();
      }
    });
  }

  @Override
  public TOPTargetRelationEntity findByOwnerId(final String ownerId) {
    final String sql = "SELECT * FROM top_targets WHERE owner_instagram_id == ? LIMIT 1;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // A null owner matches nothing, so the method returns null, as it does for a missing owner.
    if (ownerId == null) {
      _statement.bindNull(_argIndex);
    }
    else {
      _statement.bindString(_argIndex, ownerId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfOwnerInstagramID = _cursor.getColumnIndexOrThrow("owner_instagram_id");
      final int _cursorIndexOfTargetInstagramID = _cursor.getColumnIndexOrThrow("target_instagram_id");
      final TOPTargetRelationEntity _result;
      // Only the first row is read, and an empty cursor gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpOwnerInstagramID;
        _tmpOwnerInstagramID = _cursor.getString(_cursorIndexOfOwnerInstagramID);
        final String _tmpTargetInstagramID;
        _tmpTargetInstagramID = _cursor.getString(_cursorIndexOfTargetInstagramID);
        _result = new TOPTargetRelationEntity(_tmpOwnerInstagramID,_tmpTargetInstagramID);
      }
      else {
        _result = null;
      }
      return _result;
    }
    finally {
      _cursor.close();
      // It is released in finally, so the pooled query returns even when a column lookup throws.
      _statement.release();
    }
  }
}

/*
 * Stores and reads post rows in the SQLite table posts through a Room database, implementing the
 * abstract PostsDao. The constructor builds three reusable statements: an insert-or-replace for
 * whole PostEntity rows, a delete by owner_short_link, and a delete of every row. The write
 * methods run these statements inside a transaction that commits only when no exception escapes.
 * Read methods bind arguments into a pooled RoomSQLiteQuery, map cursor columns by name into
 * PostEntity or the six-column SimplePostEntity, then close the cursor and return the query to the
 * pool. Two methods instead hand out live sources, a paging factory and an Rx Flowable, which
 * re-run their bound query after the posts table changes.
 */
package com.talvevan.fazonplus.storages.posts;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.arch.paging.DataSource;
import android.arch.persistence.room.paging.LimitOffsetDataSource;
import android.arch.persistence.db.SupportSQLiteStatement;

/**
 * The unchecked warnings come from the raw EntityInsertionAdapter field and the raw DataSource
 * returned by the paging factory. An instance keeps no state beyond the database and its three
 * statement helpers.
 */
@SuppressWarnings("unchecked")
public class PostDaoImpl extends PostsDao {
  /**
   * Every statement and query here runs against this database, and it owns the transactions that
   * the write methods open and close.
   */
  private final RoomDatabase database;

  /**
   * Declared raw but built for PostEntity, so insert(posts) binds each element with the bind
   * method below.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Reused for every owner delete; callers must acquire it and release it again, which
   * deletePostsBefore does in its finally block.
   */
  private final SharedSQLiteStatement deleteByOwnerLinkStatement;

  /**
   * Shared the same way as the owner delete, but takes no arguments.
   */
  private final SharedSQLiteStatement deleteAllPostsStatement;

  /**
   * Builds the three statement helpers once; none of them touches the database until a method
   * acquires or uses it.
   */
  public PostDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PostEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row colliding with an existing one on a unique or primary-key
        // constraint replaces it instead of failing the batch. The column order here fixes the
        // 1-based indexes that bindEntity uses, so adding a column means adding a placeholder and
        // a bind at the matching index.
        return "INSERT OR REPLACE INTO `posts`(`_id`,`likes_count`,`views_count`,`comments_count`,`display_url`,`is_video`,`date`,`user_name`,`user_code`,`has_next_page`,`next_page_cursor`,`owner_short_link`,`video_url`,`external_post_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        // Delegates so that the column-by-column binding lives in one named method.
        bindEntity(stmt, value);
      }

      public void bindEntity(SupportSQLiteStatement stmt, PostEntity value) {
        // Each nullable string is bound as SQL NULL explicitly rather than passed to bindString;
        // the same pattern repeats for indexes 5, 8, 9 and 11 to 14.
        if (value.getInstagramID() == null) {
          stmt.bindNull(1);
        }
        else {
          stmt.bindString(1, value.getInstagramID());
        }
        // The int counts widen to long because SQLite statements bind integers only as long.
        stmt.bindLong(2, value.getLikesCount());
        stmt.bindLong(3, value.getViewsCount());
        stmt.bindLong(4, value.getCommentsCount());
        if (value.getDisplayURL() == null) {
          stmt.bindNull(5);
        }
        else {
          stmt.bindString(5, value.getDisplayURL());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; readers turn it back with
        // != 0, so a stored 1 reads as true.
        stmt.bindLong(6, value.isVideo() ? 1 : 0);
        stmt.bindLong(7, value.getDate());
        if (value.getUserName() == null) {
          stmt.bindNull(8);
        }
        else {
          stmt.bindString(8, value.getUserName());
        }
        if (value.getPostCode() == null) {
          stmt.bindNull(9);
        }
        else {
          // The post code is written to the user_code column, and the readers below pass user_code
          // back into the same PostEntity constructor slot.
          stmt.bindString(9, value.getPostCode());
        }
        // Stored as 1 or 0 like is_video; observeExists later reads this column back for the
        // oldest post.
        stmt.bindLong(10, value.getHasNextPage() ? 1 : 0);
        if (value.getNextPageCursor() == null) {
          stmt.bindNull(11);
        }
        else {
          stmt.bindString(11, value.getNextPageCursor());
        }
        if (value.getOwnerShortLink() == null) {
          stmt.bindNull(12);
        }
        else {
          stmt.bindString(12, value.getOwnerShortLink());
        }
        if (value.getVideoURL() == null) {
          stmt.bindNull(13);
        }
        else {
          stmt.bindString(13, value.getVideoURL());
        }
        if (value.getExternalPostURL() == null) {
          stmt.bindNull(14);
        }
        else {
          stmt.bindString(14, value.getExternalPostURL());
        }
      }
    };
    // Compares with ==, so a NULL owner link matches no row under SQL comparison rules.
    this.deleteByOwnerLinkStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM posts WHERE owner_short_link == ?";
        return _query;
      }
    };
    // Has no WHERE clause, so it empties the whole table.
    this.deleteAllPostsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM posts";
        return _query;
      }
    };
  }

  /**
   * Binds and inserts every post inside one transaction. If any row throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
   */
  @Override
  public void insertPosts(List<PostEntity> posts) {
    database.beginTransaction();
    try {
      insertionAdapter.insert(posts);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Whatever database work the superclass replacePosts performs runs inside this one transaction,
   * so it commits only if that call returns normally.
   */
  @Override
  public void replacePosts(List<PostEntity> posts) {
    database.beginTransaction();
    try {
      super.replacePosts(posts);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Deletes every post whose owner_short_link equals ownerLink, whatever its date; a null
   * ownerLink deletes nothing, because NULL == NULL is not true in SQL.
   */
  @Override
  public void deletePostsBefore(String ownerLink) {
    // Acquired before the transaction begins and released in the finally block after it ends, so
    // the shared statement goes back even when execute throws.
    final SupportSQLiteStatement _stmt = deleteByOwnerLinkStatement.acquire();
    database.beginTransaction();
    try {
      if (ownerLink == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, ownerLink);
      }
      // Runs inside the transaction, so a failure here leaves the table unchanged.
      _stmt.execute();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction so that the statement can be reused by the next call.
      deleteByOwnerLinkStatement.release(_stmt);
    }
  }

  /**
   * Empties the posts table in one transaction, using the same acquire, execute and release order
   * as deletePostsBefore.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = deleteAllPostsStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.execute();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllPostsStatement.release(_stmt);
    }
  }

  /**
   * Returns the row whose _id equals id, or null when there is none or when id is null.
   */
  @Override
  public PostEntity findPost(String id) {
    final String _sql = "SELECT * FROM posts WHERE _id == ? LIMIT 1";
    // Takes a query with one argument slot from Room's pool; it must be released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Runs synchronously on the calling thread.
    final Cursor _cursor = database.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws IllegalArgumentException here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfLikesCount = _cursor.getColumnIndexOrThrow("likes_count");
      final int _cursorIndexOfViewsCount = _cursor.getColumnIndexOrThrow("views_count");
      final int _cursorIndexOfCommentsCount = _cursor.getColumnIndexOrThrow("comments_count");
      final int _cursorIndexOfDisplayUrl = _cursor.getColumnIndexOrThrow("display_url");
      final int _cursorIndexOfIsVideo = _cursor.getColumnIndexOrThrow("is_video");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("user_code");
      final int _cursorIndexOfHasNextPage = _cursor.getColumnIndexOrThrow("has_next_page");
      final int _cursorIndexOfNextPageCursor = _cursor.getColumnIndexOrThrow("next_page_cursor");
      final int _cursorIndexOfOwnerShortLink = _cursor.getColumnIndexOrThrow("owner_short_link");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfExternalPostUrl = _cursor.getColumnIndexOrThrow("external_post_url");
      final PostEntity _result;
      // LIMIT 1 allows at most one row, so moveToFirst decides between building an entity and
      // returning null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikes_count;
        _tmpLikes_count = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsViewsCount;
        _tmpViewsViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final int _tmpCommentsCommentsCount;
        _tmpCommentsCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount);
        final String _tmpDisplay_url;
        _tmpDisplay_url = _cursor.getString(_cursorIndexOfDisplayUrl);
        final boolean _tmpIs_video;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
        // Turns the stored 1 or 0 back into a boolean; any nonzero value counts as true.
        _tmpIs_video = _tmp != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpUser_code;
        _tmpUser_code = _cursor.getString(_cursorIndexOfUserCode);
        final boolean _tmpIs_has_next_page;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNextPage);
        _tmpIs_has_next_page = _tmp_1 != 0;
        final String _tmpNext_page_cursor;
        _tmpNext_page_cursor = _cursor.getString(_cursorIndexOfNextPageCursor);
        final String _tmpOwner_short_link;
        _tmpOwner_short_link = _cursor.getString(_cursorIndexOfOwnerShortLink);
        final String _tmpVideo_url;
        _tmpVideo_url = _cursor.getString(_cursorIndexOfVideoUrl);
        final String _tmpExternal_post_url;
        _tmpExternal_post_url = _cursor.getString(_cursorIndexOfExternalPostUrl);
        // The argument order must follow the PostEntity constructor, which differs from the local
        // names only by the user_code value that carries the post code.
        _result = new PostEntity(_tmpId,_tmpLikes_count,_tmpViewsViewsCount,_tmpCommentsCommentsCount,_tmpDisplay_url,_tmpIs_video,_tmpDate,_tmpUser_name,_tmpUser_code,_tmpIs_has_next_page,_tmpNext_page_cursor,_tmpOwner_short_link,_tmpVideo_url,_tmpExternal_post_url);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the normal path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a paging factory over the owner's posts, newest first, reading only the six columns
   * that SimplePostEntity needs.
   */
  @Override
  public DataSource.Factory<Integer, SimplePostEntity> postsPagingSource(String ownerLink) {
    final String _sql = "SELECT _id, display_url, likes_count, views_count, owner_short_link, is_video FROM posts WHERE owner_short_link == ? ORDER BY date DESC";
    // The query is acquired and bound once here and then shared by every data source that the
    // factory creates, so a later refresh reuses the same owner argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerLink);
    }
    // The paging library calls create again after a data source is invalidated, and each call
    // wraps the same bound query.
    return new DataSource.Factory<Integer, SimplePostEntity>() {
      @Override
      public DataSource create() {
        return createDataSource();
      }

      public LimitOffsetDataSource<SimplePostEntity> createDataSource() {
        // LimitOffsetDataSource pages by wrapping the query with LIMIT and OFFSET and invalidates
        // itself when the listed posts table changes. The false argument means each page load does
        // not open its own transaction.
        return new LimitOffsetDataSource<SimplePostEntity>(database, _statement, false, new String[]{"posts"}) {
          @Override
          protected List<SimplePostEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfDisplayUrl = cursor.getColumnIndexOrThrow("display_url");
            final int _cursorIndexOfLikesCount = cursor.getColumnIndexOrThrow("likes_count");
            final int _cursorIndexOfViewsCount = cursor.getColumnIndexOrThrow("views_count");
            final int _cursorIndexOfOwnerShortLink = cursor.getColumnIndexOrThrow("owner_short_link");
            final int _cursorIndexOfIsVideo = cursor.getColumnIndexOrThrow("is_video");
            // The list is presized to the page's row count; moveToNext starts from before the
            // first row, so every row of the page is read.
            final List<SimplePostEntity> _result = new ArrayList<SimplePostEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
              final SimplePostEntity _item;
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpDisplay_url;
              _tmpDisplay_url = cursor.getString(_cursorIndexOfDisplayUrl);
              final int _tmpLikes_count;
              _tmpLikes_count = cursor.getInt(_cursorIndexOfLikesCount);
              final int _tmpViewsViewsCount;
              _tmpViewsViewsCount = cursor.getInt(_cursorIndexOfViewsCount);
              final String _tmpOwner_short_link;
              _tmpOwner_short_link = cursor.getString(_cursorIndexOfOwnerShortLink);
              final boolean _tmpIs_video;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsVideo);
              _tmpIs_video = _tmp != 0;
              // SimplePostEntity takes display_url before _id, unlike the select list, so the two
              // strings must not be swapped.
              _item = new SimplePostEntity(_tmpDisplay_url,_tmpId,_tmpLikes_count,_tmpViewsViewsCount,_tmpIs_video,_tmpOwner_short_link);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Up to `limit` posts of the owner dated at or after `offset` and up to `limit` dated before it, newest first.
  @Override
  public List<PostEntity> findPostsPage(final String ownerLink, final long offset, final int limit) {
    // Example: the owner has posts dated 10, 20, 30, 40 and 50, with offset 30 and limit 2. The
    // first half picks 30 and 40, the nearest dates at or after the offset; the second half picks
    // 20 and 10, the nearest dates before it. The outer ORDER BY then returns 40, 30, 20, 10. The
    // halves split on >= versus <, so they never share a row, and UNION's duplicate removal drops
    // nothing here.
    final String _sql = "\n"
            + "                SELECT * FROM\n"
            + "                    (SELECT * FROM posts\n"
            + "                        WHERE date >= ?\n"
            + "                        AND owner_short_link == ?\n"
            + "                        ORDER BY date ASC\n"
            + "                        LIMIT ?)\n"
            + "\n"
            + "                UNION\n"
            + "\n"
            + "                SELECT * FROM\n"
            + "                    (SELECT * FROM posts\n"
            + "                        WHERE date < ?\n"
            + "                        AND owner_short_link == ?\n"
            + "                        ORDER BY date DESC\n"
            + "                        LIMIT ?)\n"
            + "\n"
            + "                ORDER BY date DESC\n"
            + "            ";
    // There are six placeholders because each half binds its own copy of the date, the owner and
    // the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // Indexes 1 to 3 fill the first half as date, owner and limit, and indexes 4 to 6 repeat the
    // same values for the second half.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    if (ownerLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerLink);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 5;
    if (ownerLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerLink);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfLikesCount = _cursor.getColumnIndexOrThrow("likes_count");
      final int _cursorIndexOfViewsCount = _cursor.getColumnIndexOrThrow("views_count");
      final int _cursorIndexOfCommentsCount = _cursor.getColumnIndexOrThrow("comments_count");
      final int _cursorIndexOfDisplayUrl = _cursor.getColumnIndexOrThrow("display_url");
      final int _cursorIndexOfIsVideo = _cursor.getColumnIndexOrThrow("is_video");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("user_code");
      final int _cursorIndexOfHasNextPage = _cursor.getColumnIndexOrThrow("has_next_page");
      final int _cursorIndexOfNextPageCursor = _cursor.getColumnIndexOrThrow("next_page_cursor");
      final int _cursorIndexOfOwnerShortLink = _cursor.getColumnIndexOrThrow("owner_short_link");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfExternalPostUrl = _cursor.getColumnIndexOrThrow("external_post_url");
      // An empty table, or an owner with no posts, gives an empty list rather than null.
      final List<PostEntity> _result = new ArrayList<PostEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PostEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikes_count;
        _tmpLikes_count = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsViewsCount;
        _tmpViewsViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final int _tmpCommentsCommentsCount;
        _tmpCommentsCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount);
        final String _tmpDisplay_url;
        _tmpDisplay_url = _cursor.getString(_cursorIndexOfDisplayUrl);
        final boolean _tmpIs_video;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIs_video = _tmp != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpUser_code;
        _tmpUser_code = _cursor.getString(_cursorIndexOfUserCode);
        final boolean _tmpIs_has_next_page;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNextPage);
        _tmpIs_has_next_page = _tmp_1 != 0;
        final String _tmpNext_page_cursor;
        _tmpNext_page_cursor = _cursor.getString(_cursorIndexOfNextPageCursor);
        final String _tmpOwner_short_link;
        _tmpOwner_short_link = _cursor.getString(_cursorIndexOfOwnerShortLink);
        final String _tmpVideo_url;
        _tmpVideo_url = _cursor.getString(_cursorIndexOfVideoUrl);
        final String _tmpExternal_post_url;
        _tmpExternal_post_url = _cursor.getString(_cursorIndexOfExternalPostUrl);
        _item = new PostEntity(_tmpId,_tmpLikes_count,_tmpViewsViewsCount,_tmpCommentsCommentsCount,_tmpDisplay_url,_tmpIs_video,_tmpDate,_tmpUser_name,_tmpUser_code,_tmpIs_has_next_page,_tmpNext_page_cursor,_tmpOwner_short_link,_tmpVideo_url,_tmpExternal_post_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit of the owner's posts, newest first, as SimplePostEntity. A limit of 0
   * gives an empty list, and a negative limit makes SQLite return every matching row.
   */
  @Override
  public List<SimplePostEntity> findSimplePosts(final String ownerLink, final int limit) {
    // Selects every column, but only six of them are mapped below.
    final String _sql = "SELECT * FROM posts WHERE owner_short_link == ? ORDER BY date DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ownerLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerLink);
    }
    _argIndex = 2;
    // The limit is bound as a parameter, so it is not pasted into the SQL text.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfLikesCount = _cursor.getColumnIndexOrThrow("likes_count");
      final int _cursorIndexOfViewsCount = _cursor.getColumnIndexOrThrow("views_count");
      final int _cursorIndexOfDisplayUrl = _cursor.getColumnIndexOrThrow("display_url");
      final int _cursorIndexOfIsVideo = _cursor.getColumnIndexOrThrow("is_video");
      final int _cursorIndexOfOwnerShortLink = _cursor.getColumnIndexOrThrow("owner_short_link");
      final List<SimplePostEntity> _result = new ArrayList<SimplePostEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SimplePostEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikes_count;
        _tmpLikes_count = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsViewsCount;
        _tmpViewsViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final String _tmpDisplay_url;
        _tmpDisplay_url = _cursor.getString(_cursorIndexOfDisplayUrl);
        final boolean _tmpIs_video;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIs_video = _tmp != 0;
        final String _tmpOwner_short_link;
        _tmpOwner_short_link = _cursor.getString(_cursorIndexOfOwnerShortLink);
        // The argument order here matches the paging source: display_url first, then _id.
        _item = new SimplePostEntity(_tmpDisplay_url,_tmpId,_tmpLikes_count,_tmpViewsViewsCount,_tmpIs_video,_tmpOwner_short_link);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the has_next_page flag of the owner's oldest post, or null when there is none.
  @Override
  public Flowable<Boolean> observeExists(final String ownerLink) {
    // Sorting by date ascending with LIMIT 1 reads the oldest post of the owner.
    final String _sql = "SELECT has_next_page FROM posts WHERE owner_short_link == ? ORDER BY date ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerLink);
    }
    // RxRoom runs the callable once when subscribed and again after each change to the posts
    // table, and each run emits its result.
    return RxRoom.createFlowable(database, new String[]{"posts"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // The statement bound above is reused on every run, so only the cursor is closed here; the
        // statement is released in finalize instead.
        final Cursor _cursor = database.query(_statement);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The column is checked for NULL before getInt, because getInt would read NULL as 0
            // and so report false instead of null.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when the callable is garbage collected, since it is needed for as
      // long as the Flowable can re-run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the owner's oldest post by date, the same row whose flag observeExists reads, or null
   * when the owner has none.
   */
  @Override
  public PostEntity findLastPost(String ownerLink) {
    // Sorts by date ascending, so the first row is the earliest date; posts with equal dates leave
    // the choice among them to SQLite.
    final String _sql = "SELECT * FROM posts WHERE owner_short_link == ? ORDER BY date ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerLink);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfLikesCount = _cursor.getColumnIndexOrThrow("likes_count");
      final int _cursorIndexOfViewsCount = _cursor.getColumnIndexOrThrow("views_count");
      final int _cursorIndexOfCommentsCount = _cursor.getColumnIndexOrThrow("comments_count");
      final int _cursorIndexOfDisplayUrl = _cursor.getColumnIndexOrThrow("display_url");
      final int _cursorIndexOfIsVideo = _cursor.getColumnIndexOrThrow("is_video");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfUserCode = _cursor.getColumnIndexOrThrow("user_code");
      final int _cursorIndexOfHasNextPage = _cursor.getColumnIndexOrThrow("has_next_page");
      final int _cursorIndexOfNextPageCursor = _cursor.getColumnIndexOrThrow("next_page_cursor");
      final int _cursorIndexOfOwnerShortLink = _cursor.getColumnIndexOrThrow("owner_short_link");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfExternalPostUrl = _cursor.getColumnIndexOrThrow("external_post_url");
      final PostEntity _result;
      // Builds an entity only when a row exists, mapping columns exactly as findPost does.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpLikes_count;
        _tmpLikes_count = _cursor.getInt(_cursorIndexOfLikesCount);
        final int _tmpViewsViewsCount;
        _tmpViewsViewsCount = _cursor.getInt(_cursorIndexOfViewsCount);
        final int _tmpCommentsCommentsCount;
        _tmpCommentsCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount);
        final String _tmpDisplay_url;
        _tmpDisplay_url = _cursor.getString(_cursorIndexOfDisplayUrl);
        final boolean _tmpIs_video;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
        _tmpIs_video = _tmp != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpUser_code;
        _tmpUser_code = _cursor.getString(_cursorIndexOfUserCode);
        final boolean _tmpIs_has_next_page;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasNextPage);
        _tmpIs_has_next_page = _tmp_1 != 0;
        final String _tmpNext_page_cursor;
        _tmpNext_page_cursor = _cursor.getString(_cursorIndexOfNextPageCursor);
        final String _tmpOwner_short_link;
        _tmpOwner_short_link = _cursor.getString(_cursorIndexOfOwnerShortLink);
        final String _tmpVideo_url;
        _tmpVideo_url = _cursor.getString(_cursorIndexOfVideoUrl);
        final String _tmpExternal_post_url;
        _tmpExternal_post_url = _cursor.getString(_cursorIndexOfExternalPostUrl);
        _result = new PostEntity(_tmpId,_tmpLikes_count,_tmpViewsViewsCount,_tmpCommentsCommentsCount,_tmpDisplay_url,_tmpIs_video,_tmpDate,_tmpUser_name,_tmpUser_code,_tmpIs_has_next_page,_tmpNext_page_cursor,_tmpOwner_short_link,_tmpVideo_url,_tmpExternal_post_url);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

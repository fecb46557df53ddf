package com.talvevan.fazonplus.storages.posts;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;

/**
 * Room database holding only the posts table, in the columns PostDaoImpl reads and writes.
 */
public class PostsDatabase_Impl extends PostsDatabase {
  private volatile PostsDao _postsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The first hash passed after this delegate equals the one inserted into
    // room_master_table, or Room's identity check fails on open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // user_name and user_code form the key, so storing a post again through INSERT OR REPLACE
        // overwrites its row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`_id` TEXT NOT NULL, `likes_count` INTEGER NOT NULL, `views_count` INTEGER NOT NULL, `comments_count` INTEGER NOT NULL, `display_url` TEXT NOT NULL, `is_video` INTEGER NOT NULL, `date` INTEGER NOT NULL, `user_name` TEXT NOT NULL, `user_code` TEXT NOT NULL, `has_next_page` INTEGER NOT NULL, `next_page_cursor` TEXT NOT NULL, `owner_short_link` TEXT NOT NULL, `video_url` TEXT, `external_post_url` TEXT NOT NULL, PRIMARY KEY(`user_name`, `user_code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1755673d0882a5067fbf349dec28e555\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `posts`");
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
        final HashMap<String, TableInfo.Column> _columnsPosts = new HashMap<String, TableInfo.Column>(14);
        _columnsPosts.put("_id", new TableInfo.Column("_id", "TEXT", true, 0));
        _columnsPosts.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0));
        _columnsPosts.put("views_count", new TableInfo.Column("views_count", "INTEGER", true, 0));
        _columnsPosts.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", true, 0));
        _columnsPosts.put("display_url", new TableInfo.Column("display_url", "TEXT", true, 0));
        _columnsPosts.put("is_video", new TableInfo.Column("is_video", "INTEGER", true, 0));
        _columnsPosts.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsPosts.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 1));
        _columnsPosts.put("user_code", new TableInfo.Column("user_code", "TEXT", true, 2));
        _columnsPosts.put("has_next_page", new TableInfo.Column("has_next_page", "INTEGER", true, 0));
        _columnsPosts.put("next_page_cursor", new TableInfo.Column("next_page_cursor", "TEXT", true, 0));
        _columnsPosts.put("owner_short_link", new TableInfo.Column("owner_short_link", "TEXT", true, 0));
        _columnsPosts.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsPosts.put("external_post_url", new TableInfo.Column("external_post_url", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosts = new TableInfo("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
        final TableInfo _existingPosts = TableInfo.read(_db, "posts");
        if (! _infoPosts.equals(_existingPosts)) {
          throw new IllegalStateException("Migration didn't properly handle posts(com.talvevan.fazonplus.storages.posts.PostEntity).\n"
                  + " Expected:\n" + _infoPosts + "\n"
                  + " Found:\n" + _existingPosts);
        }
      }
    }, "1755673d0882a5067fbf349dec28e555", "a0bfd93aa941157e0256402f9fa0bd74");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "posts");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `posts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PostsDao postsDao() {
    if (_postsDao != null) {
      return _postsDao;
    } else {
      synchronized(this) {
        if(_postsDao == null) {
          _postsDao = new PostDaoImpl(this);
        }
        return _postsDao;
      }
    }
  }
}

/*
 * Publishes this app's configuration through a ContentProvider. A query on data/app_configs
 * returns one row holding the hosting process's ids, the current and default app version, the
 * server version and the values captured in onCreate. Insert, update and delete on
 * data/app_version or data/server_version rewrite overrides kept in a private SharedPreferences
 * file. Both version properties read and write those preferences on every access. Each write that
 * changes a stored value calls notifyChange on the written URI. fromCursor turns a row of the
 * query cursor back into an AppConfigs by column name.
 */
package com.talvevan.fazonplus.application

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Process

class AppConfigsContentProvider : ContentProvider() {
  /**
   * Maps each server version to the string stored in preferences and sent in the cursor column.
   */
  enum class ServerVersion(val key: String) {
    DEBUG("debug"), RELEASE("release");

    companion object {
      private val defaultVersion = RELEASE
      val DEFAULT: ServerVersion get() = defaultVersion
      /**
       * Unknown or mismatched keys fall back to DEFAULT, which is RELEASE, and the lookup never
       * throws. For example, "Debug" with a capital letter resolves to RELEASE, not DEBUG.
       */
      fun fromKey(key: String) =
        values().find { it.key == key } ?: DEFAULT
    }
  }

  companion object {
    /**
     * One snapshot of the app_configs row. fromCursor fills it from the cursor's current row, so
     * the cursor must already be moved onto a row.
     */
    data class AppConfigs(
      val mainProcessPid: Int,
      val mainProcessUid: Int,
      val mainProcessTid: Int,
      val mainProcessName: String,
      val appVersion: String,
      val serverVersion: ServerVersion,
      val defaultAppVersion: String,
      val initialAppVersion: String,
      val initiatedServerVersion: ServerVersion
    )

    /**
     * Set by onCreate and used only to reach the content resolver for change notifications.
     * Because it lives in the companion, every instance shares it and the last onCreate wins.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var contextReference: Context

    /**
     * All three matcher paths are registered under this authority, so a URI with another authority
     * or path matches none of them.
     */
    private const val contentAuthority: String =
      "com.talvevan.fazonplus.application.AppConfigsContentProvider"
    /**
     * Exposed as a plain static field to Java callers.
     */
    @JvmField
    val contentUri: Uri = Uri.parse("content://$contentAuthority/data")
    /** contentUri under the name App reads. */
    val uri: Uri get() = contentUri

    // Helpers: Cursor to AppConfigs
    fun fromCursor(cursor: Cursor) = AppConfigs(
        mainProcessPid = cursor.getInt(cursor.getColumnIndex(VALUE_MAIN_PROCESS_PID)),
        mainProcessUid = cursor.getInt(cursor.getColumnIndex(VALUE_MAIN_PROCESS_UID)),
        mainProcessTid = cursor.getInt(cursor.getColumnIndex(VALUE_MAIN_PROCESS_TID)),
        mainProcessName = cursor.getString(cursor.getColumnIndex(VALUE_MAIN_PROCESS_NAME)),
        appVersion = cursor.getString(cursor.getColumnIndex(VALUE_APP_VERSION)),
        serverVersion = ServerVersion.fromKey(cursor.getString(cursor.getColumnIndex(VALUE_SERVER_VERSION))),
        defaultAppVersion = cursor.getString(cursor.getColumnIndex(VALUE_DEFAULT_APP_VERSION)),
        initialAppVersion = cursor.getString(cursor.getColumnIndex(VALUE_INITIAL_APP_VERSION)),
        initiatedServerVersion = ServerVersion.fromKey(cursor.getString(cursor.getColumnIndex(VALUE_INITIAL_SERVER_VERSION)))
    )

    // URI Matcher
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * The codes 0, 1 and 2 added here are the values that the when branches in buildCursor,
     * insert, update and delete switch on. Changing one code means changing every branch that uses
     * it.
     */
    init {
      uriMatcher.addURI(contentAuthority, "data/app_configs", 0)
      uriMatcher.addURI(contentAuthority, "data/app_version", 1)
      uriMatcher.addURI(contentAuthority, "data/server_version", 2)
    }
  }

  /**
   * Runs before any query or write, so contextReference and the two lateinit snapshots are set
   * before buildCursor or the write methods read them.
   */
  override fun onCreate(): Boolean {
    contextReference = context!!
    // Reads through the getter, so if the stored app version equals the default, this read also
    // removes the stored key.
    initialAppVersion = appVersion
    initialServerVersion = serverVersion
    return true
  }

  /* Queries */
  // Cursor
  override fun query(
    uri: Uri, projection: Array<out String?>?, selection: String?,
    selectionArgs: Array<out String?>?, sortOrder: String?
  ): Cursor? = buildCursor(uri, projection, selection, selectionArgs, sortOrder)
  /**
   * Projection, selection, arguments and sort order are accepted but not used: the app_configs row
   * always has all nine columns.
   */
  fun buildCursor(
    uri: Uri, projection: Array<out String?>?, selection: String?,
    selectionArgs: Array<out String?>?, sortOrder: String?
  ): MatrixCursor? = when (uriMatcher.match(uri)) {
    0 -> MatrixCursor(
      arrayOf(
        VALUE_MAIN_PROCESS_PID, VALUE_MAIN_PROCESS_TID, VALUE_MAIN_PROCESS_UID,
        VALUE_MAIN_PROCESS_NAME, VALUE_APP_VERSION, VALUE_SERVER_VERSION, VALUE_DEFAULT_APP_VERSION,
        VALUE_INITIAL_APP_VERSION, VALUE_INITIAL_SERVER_VERSION
      )
    ).apply {
      // RowBuilder.add places each value by column name, so the add order need not follow the
      // column array. A name that is not in that array would throw.
      newRow().apply {
        // pid, tid and uid are read at query time from the process and thread running this call.
        add(VALUE_MAIN_PROCESS_UID, uid)
        add(VALUE_MAIN_PROCESS_TID, tid)
        add(VALUE_MAIN_PROCESS_PID, pid)
        add(VALUE_MAIN_PROCESS_NAME, mainProcessName)
        add(VALUE_APP_VERSION, appVersion)
        add(VALUE_SERVER_VERSION, serverVersion.key)
        add(VALUE_DEFAULT_APP_VERSION, appDefaultVersion)
        add(VALUE_INITIAL_APP_VERSION, initialAppVersion)
        add(VALUE_INITIAL_SERVER_VERSION, initialServerVersion.key)
      }
    }
    // Querying a version URI returns null; its value is read through the app_configs row instead.
    1 -> null
    2 -> null
    else -> MatrixCursor(arrayOf()) // unmatched uri
  }
  /**
   * @param uri app_version: to update `custom_app_version` in preferences
   *            target value: `app_version`
   *            server_version: to update `custom_server_version` in preferences
   *            target value: `server_version`, a [ServerVersion] key
   * @param values contains the changed value
   * @return the given uri if the value changed, null otherwise
   */
  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    when (uriMatcher.match(uri)) {
      1 -> {
        // A missing values object or a missing key means the default, so inserting empty values
        // resets the app version.
        val appVersion = values?.getAsString(VALUE_APP_VERSION) ?: appDefaultVersion
        // Comparing first keeps an unchanged write silent: there is no preference write, no
        // notification, and null is returned.
        if (this.appVersion != appVersion) {
          this.appVersion = appVersion
          contextReference.contentResolver.notifyChange(uri, null)
          return uri
        }
      }
      2 -> {
        // An absent key resolves to DEFAULT, and fromKey maps an unknown key to DEFAULT as well,
        // so any such input acts as a reset to RELEASE.
        val serverVersion = values?.getAsString(VALUE_SERVER_VERSION) ?: ServerVersion.DEFAULT.key
        val version = ServerVersion.fromKey(serverVersion)
        if (this.serverVersion != version) {
          this.serverVersion = version
          contextReference.contentResolver.notifyChange(uri, null)
          return uri
        }
      }
    }
    return null
  }
  /**
   * @param uri app_version: to update `custom_app_version`
   *            server_version: to update `custom_server_version`
   * @param values contains the changed value
   * @param selection ignored
   * @param selectionArgs ignored
   * @return the number of rows effected due to the changes
   */
  override fun update(
    uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?
  ): Int {
    // Same logic as insert, but returns a row count. For example, writing app_version "x" over the
    // default stores "x", notifies and returns 1; repeating the same write returns 0.
    when (uriMatcher.match(uri)) {
      1 -> {
        val appVersion = values?.getAsString(VALUE_APP_VERSION) ?: appDefaultVersion
        if (this.appVersion != appVersion) {
          this.appVersion = appVersion
          contextReference.contentResolver.notifyChange(uri, null)
          return 1
        }
      }
      2 -> {
        val serverVersion = values?.getAsString(VALUE_SERVER_VERSION) ?: ServerVersion.DEFAULT.key
        val version = ServerVersion.fromKey(serverVersion)
        if (this.serverVersion != version) {
          this.serverVersion = version
          contextReference.contentResolver.notifyChange(uri, null)
          return 1
        }
      }
    }
    return 0
  }
  /**
   * @param uri app_version: to remove `custom_app_version`
   *            server_version: to reset `custom_server_version` to [ServerVersion.DEFAULT]
   * @param selection ignored
   * @param selectionArgs ignored
   * @return the number of rows effected due to the changes
   */
  override fun delete(
    uri: Uri, selection: String?, selectionArgs: Array<out String?>?
  ): Int {
    // Resets to the default and reports 1 only when the stored value differed, so a second delete
    // returns 0.
    when (uriMatcher.match(uri)) {
      1 -> {
        if (this.appVersion != appDefaultVersion) {
          // The setter removes the key instead of storing the default string.
          this.appVersion = appDefaultVersion
          contextReference.contentResolver.notifyChange(uri, null)
          return 1
        }
      }
      2 -> {
        if (this.serverVersion != ServerVersion.DEFAULT) {
          this.serverVersion = ServerVersion.DEFAULT
          contextReference.contentResolver.notifyChange(uri, null)
          return 1
        }
      }
    }
    return 0
  }

  /**
   * No MIME type is reported for any URI.
   */
  override fun getType(uri: Uri): String? = null

  /**
   * server version
   * default: [ServerVersion.DEFAULT]
   */
  private var serverVersion: ServerVersion
    get() = preferences.getString(PREF_CUSTOM_SERVER_VERSION, ServerVersion.DEFAULT.key).let {
      // fromKey maps any unrecognised stored string to DEFAULT instead of failing.
      ServerVersion.fromKey(it!!)
    }
    // change preferences
    set(value) {
      // apply writes to disk asynchronously but updates the in-memory map at once, so the next
      // getter call in this process sees the new value.
      editPreferences(preferences) {
        this.putString(PREF_CUSTOM_SERVER_VERSION, value.key)
      }
    }
  /**
   * app version
   * default: [appDefaultVersion]
   * note: version of application
   */
  private var appVersion: String
    get() = preferences.getString(PREF_CUSTOM_APP_VERSION, appDefaultVersion).let {
      // A stored value equal to the default, or null, is pruned from preferences as a side effect
      // of reading, so a plain get can write.
      when {
        it == appDefaultVersion -> {
          editPreferences(preferences) { remove(PREF_CUSTOM_APP_VERSION) }
          appDefaultVersion
        }
        it == null -> {
          editPreferences(preferences) { remove(PREF_CUSTOM_APP_VERSION) }
          appDefaultVersion
        }
        else -> it
      }
    }
    set(value) {
      // note: save string or remove from preferences if it's the default version
      when (value) {
        // Only non-default versions are stored; when the key is absent, the version is the
        // default.
        appDefaultVersion -> editPreferences(preferences) {
          this.remove(PREF_CUSTOM_APP_VERSION)
        }
        else -> editPreferences(preferences) {
          this.putString(PREF_CUSTOM_APP_VERSION, value)
        }
      }
    }

  /**
   * Read anew on every access; none of these values is cached.
   */
  private val pid: Int get() = Process.myPid()
  private val tid: Int get() = Process.myTid()
  private val uid: Int get() = Process.myUid()

  /**
   * main process name
   * goal: get main process name
   */
  private val mainProcessName: String get() = ""

  /**
   * app configs preferences
   * @return preferences object
   */
  private val preferences: SharedPreferences
    get() = context!!.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

  /**
   * Runs the block against one editor and commits it with a single apply, so several puts or
   * removes in one block land together.
   */
  private fun editPreferences(preferences: SharedPreferences, block: SharedPreferences.Editor.() -> Unit) {
    val editor = preferences.edit()
    editor.block()
    editor.apply()
  }

  // values read when the provider is created
  private lateinit var initialServerVersion: ServerVersion
  /**
   * Snapshot of appVersion taken at creation. It is reported as initial_app_version even after
   * later writes change the current value.
   */
  private lateinit var initialAppVersion: String
}

/**
 * Fallback app version. It is used when no override is stored, returned in the default_app_version
 * column and restored by delete.
 */
private const val appDefaultVersion = "a_i:1.3.3-151"

/**
 * Name of the private preferences file that holds the two override keys below.
 */
private const val PREFERENCES_NAME = "app_content_provider_preferences_v1"
private const val PREF_CUSTOM_APP_VERSION = "custom_app_version"
private const val PREF_CUSTOM_SERVER_VERSION = "custom_server_version"

/**
 * Column names shared by buildCursor and fromCursor. Both must use the same strings, or
 * getColumnIndex in the reader returns -1.
 */
private const val VALUE_MAIN_PROCESS_PID = "main_process_pid"
private const val VALUE_MAIN_PROCESS_TID = "main_process_tid"
private const val VALUE_MAIN_PROCESS_UID = "main_process_uid"
private const val VALUE_MAIN_PROCESS_NAME = "main_process_name"
private const val VALUE_APP_VERSION = "app_version"
private const val VALUE_SERVER_VERSION = "server_version"
private const val VALUE_DEFAULT_APP_VERSION = "default_app_version"
private const val VALUE_INITIAL_APP_VERSION = "initial_app_version"
private const val VALUE_INITIAL_SERVER_VERSION = "initial_server_version"

/** The fields of AppConfigs under the column names that App reads them by. */
val AppConfigsContentProvider.Companion.AppConfigs.app_version: String get() = appVersion
/**
 * Returns the current serverVersion of an AppConfigs, not the one captured at creation.
 */
val AppConfigsContentProvider.Companion.AppConfigs.server_version: AppConfigsContentProvider.ServerVersion get() = serverVersion

/*
 * Stores cookies in one SQLite table through SQLiteOpenHelper, with each cookie unique by
 * namespace plus name. insertCookie and insertAll both write through insertCookieRow, which
 * replaces any clashing row, and each runs inside a transaction on the writable database. The read
 * methods filter by namespace, with or without domain, and rebuild Cookie objects column by
 * column. deleteByNamespace and clearAll remove rows without touching the schema.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.torbelia.cookiestore.database.entity.Cookie
import com.torbelia.cookiestore.database.entity.CookieValues

/**
 * The database named by DB_NAME is created or upgraded at DB_VERSION the first time
 * writableDatabase or readableDatabase is requested.
 */
internal class CookieDatabase(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS _cookies (_id INTEGER PRIMARY KEY AUTOINCREMENT, _namespace TEXT, _domain TEXT, _expires INTEGER(19), _path TEXT,_secure TEXT, _name TEXT, _comment TEXT, _value TEXT);")
        // This unique index is what CONFLICT_REPLACE in insertCookieRow collides on, so one
        // namespace can hold only one cookie per name, even when the domains or paths differ.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS user_domain ON _cookies (_namespace, _name);")
    }

    /**
     * Every version change drops the table, so all stored cookies are lost; the statements that
     * follow must stay identical to onCreate's.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS _cookies;")
        db.execSQL("CREATE TABLE IF NOT EXISTS _cookies (_id INTEGER PRIMARY KEY AUTOINCREMENT, _namespace TEXT, _domain TEXT, _expires INTEGER(19), _path TEXT,_secure TEXT, _name TEXT, _comment TEXT, _value TEXT);")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS user_domain ON _cookies (_namespace, _name);")
    }

    /**
     * All rows share one transaction, so an exception on any row ends it unmarked and none of the
     * batch is kept; an empty collection writes nothing. insertCookieRow asks for writableDatabase
     * again, and the helper hands back the same open database, so its inserts join this
     * transaction.
     */
    fun insertAll(cookies: Collection<Cookie>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for (cookie in cookies) {
                insertCookieRow(cookie)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The id comes from insertWithOnConflict, which returns -1 when the insert fails; an exception
     * skips the return and propagates.
     */
    fun insertCookie(cookie: Cookie): Long {
        var id:Long = 0
        val db = writableDatabase
        db.beginTransaction()
        try {
            id = insertCookieRow(cookie)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        return id
    }

    /**
     * On a clash with the (namespace, name) index, SQLite deletes the old row and inserts a new
     * one, so the returned id is new, not the old row's.
     */
    private fun insertCookieRow(cookie: Cookie): Long {

        return writableDatabase
            .insertWithOnConflict("_cookies", null, cookie.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Keys must match the CREATE TABLE column names. The comment is read from values, while the
     * other fields come from Cookie's own properties.
     */
    private fun Cookie.toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("_domain", domain)
        values.put("_name", name)
        values.put("_value", value)
        values.put("_path", path)
        values.put("_expires", expires)
        values.put("_namespace", namespace)
        values.put("_secure", isSecure)
        values.put("_comment", this.values.comment)
        return values
    }

    /**
     * Matching is exact on both namespace and domain, so a cookie stored for a parent domain is
     * not returned when a subdomain is requested. No matching rows gives an empty list.
     */
    fun getCookies(namespace: String, domain: String): List<Cookie> {
        val db = readableDatabase
        db.beginTransaction()
        try {

                val list = ArrayList<Cookie>()
                db.query(
                    "_cookies",
                    null,
                    "_namespace = ? AND _domain = ?",
                    arrayOf<String>(namespace, domain),
                    null,
                    null,
                    null
                ).use { cursor ->

                    if (cursor.moveToFirst()) {
                        // Column indices are looked up once before the loop; getColumnIndex gives
                        // -1 for a name the table lacks.
                        val columnDomain = cursor.getColumnIndex("_domain")
                        val columnNamespace = cursor.getColumnIndex("_namespace")
                        val columnName = cursor.getColumnIndex("_name")
                        val columnValue = cursor.getColumnIndex("_value")
                        val columnPath = cursor.getColumnIndex("_path")
                        val columnSecure = cursor.getColumnIndex("_secure")
                        val columnExpires = cursor.getColumnIndex("_expires")
                        val columnComment = cursor.getColumnIndex("_comment")
                        do {
                            // The constructor takes namespace, domain and the name/value pair, and
                            // the remaining fields are set on values afterwards.
                            val cookie = Cookie(
                                cursor.getString(columnNamespace),
                                cursor.getString(columnDomain),
                                CookieValues(cursor.getString(columnName), cursor.getString(columnValue))
                            ).apply {
                                values.path = cursor.getString(columnPath)
                                // The flag is stored as 1 or 0; null gives false.
                                values.secure = cursor.getInt(columnSecure) != 0
                                values.expires = cursor.getLong(columnExpires)
                                values.comment = cursor.getString(columnComment)
                            }
                            list.add(cookie)

                        } while (cursor.moveToNext())
                    }
                }
                return list

        } finally {
            db.endTransaction()
        }


    }
    /**
     * Uses the same row-to-Cookie mapping as getCookies but across every domain of the namespace.
     * A column change must be made in both places.
     */
    fun getCookiesByNamespace(namespace: String): ArrayList<Cookie> {
        val db = readableDatabase
        db.beginTransaction()
        val list = ArrayList<Cookie>()
        try {
            db.query(
                "_cookies",
                null,
                "_namespace = ?",
                arrayOf<String>(namespace),
                null,
                null,
                null
            ).use { cursor ->

                if (cursor.moveToFirst()) {
                    val columnDomain = cursor.getColumnIndex("_domain")
                    val columnNamespace = cursor.getColumnIndex("_namespace")
                    val columnName = cursor.getColumnIndex("_name")
                    val columnValue = cursor.getColumnIndex("_value")
                    val columnPath = cursor.getColumnIndex("_path")
                    val columnSecure = cursor.getColumnIndex("_secure")
                    val columnExpires = cursor.getColumnIndex("_expires")
                    val columnComment = cursor.getColumnIndex("_comment")
                    do {
                        val cookie = Cookie(
                            cursor.getString(columnNamespace),
                            cursor.getString(columnDomain),
                            CookieValues(cursor.getString(columnName), cursor.getString(columnValue))
                        ).apply {
                            values.path = cursor.getString(columnPath)
                            values.secure = cursor.getInt(columnSecure) != 0
                            values.expires = cursor.getLong(columnExpires)
                            values.comment = cursor.getString(columnComment)
                        }
                        list.add(cookie)

                    } while (cursor.moveToNext())
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return list
    }




    /**
     * Removes every row of one namespace inside a transaction; an unknown namespace deletes
     * nothing.
     */
    fun deleteByNamespace(namespace: String) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.delete("_cookies", "_namespace = ?", arrayOf(namespace))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Empties the table but keeps the schema and the index. SQLite's AUTOINCREMENT counter is not
     * reset, so new ids continue upward.
     */
    fun clearAll() {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.delete("_cookies", null, null)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Raising DB_VERSION triggers onUpgrade, which wipes every cookie.
     */
    companion object {
        private const val DB_NAME = "cookies"
        private const val DB_VERSION = 5
    }
}

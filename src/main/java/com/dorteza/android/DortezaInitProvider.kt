/*
 * Uses a ContentProvider as a startup hook: onCreate stores the provider's context in AppContext,
 * and every data method is a stub returning null or 0, so the provider serves no data.
 */
package com.dorteza.android

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class DortezaInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The provider's context is set before onCreate is called, and the !! fails fast if it is
        // not.
        AppContext.setContext(context!!)
        return false
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

}

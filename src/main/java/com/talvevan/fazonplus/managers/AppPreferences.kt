/*
 * Stores four on/off app settings as booleans in a private SharedPreferences file, and exposes
 * generic boolean and int accessors over the same file. Each setting's getter and setter pair with
 * one key constant. Reads go through contains, and every write goes through the private edit
 * helper, which applies the change asynchronously.
 */
package com.talvevan.fazonplus.managers

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(private val context: Context) : Preferences {

    /**
     * Lazy, so the file is opened on the first read or write rather than at construction.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    override fun isVibrationEnabled(): Boolean =
        contains(KEY_AUTHENTICATION_USED_BEFORE2)
    override fun setVibrationEnabled(value: Boolean) {
            putBoolean(KEY_AUTHENTICATION_USED_BEFORE2, value)
        }
    override fun isSoundEnabled(): Boolean =
        contains(KEY_KEEP_COOKIE_ON_LOGOUT2)
    override fun setSoundEnabled(value: Boolean) {
            putBoolean(KEY_KEEP_COOKIE_ON_LOGOUT2, value)
        }
    override fun isHintsEnabled(): Boolean =
        contains(KEY_UNFOLLOW_ATTENTION_SHOWED_BEFORE2)
    override fun setHintsEnabled(value: Boolean) {
            putBoolean(KEY_UNFOLLOW_ATTENTION_SHOWED_BEFORE2, value)
        }
    override fun isDebugMode(): Boolean =
        contains(KEY_VIEWS_TASKS_INTRO_SHOWED2)
    override fun setDebugMode(value: Boolean) {
            putBoolean(KEY_VIEWS_TASKS_INTRO_SHOWED2, value)
        }

    /**
     * Unlike SharedPreferences.contains, this returns the stored value, so a missing key and a
     * stored false both give false.
     */
    override fun contains(key: String): Boolean = getBoolean2(key, false)

    override fun getBoolean2(key: String, defaultValue: Boolean): Boolean = 
        preferences.getBoolean(key, defaultValue)

    override fun putBoolean(key: String, value: Boolean) {
        preferences.edit { putBoolean(key, value) }
    }

    override fun getInt2(key: String, defaultValue: Int): Int =
        preferences.getInt(key, defaultValue)

    override fun putInt(key: String, value: Int) {
        preferences.edit { putInt(key, value) }
    }

    /**
     * Calls the no-argument member edit() and runs the block on that editor. Then apply() updates
     * memory at once and writes to disk in the background.
     */
    private fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        block(editor)
        editor.apply()
    }

    companion object {
        private const val KEY_AUTHENTICATION_USED_BEFORE2 = "authentication_used_before"
        private const val KEY_KEEP_COOKIE_ON_LOGOUT2 = "keep_cookie_on_logout"
        private const val KEY_UNFOLLOW_ATTENTION_SHOWED_BEFORE2 = "unfollow_attention_showed_before"
        private const val KEY_VIEWS_TASKS_INTRO_SHOWED2 = "views_tasks_intro_showed"
    }
}

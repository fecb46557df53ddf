/*
 * Reads app configs from a content provider, caches them in memory and republishes them whenever
 * the provider reports a change. The first getAppConfigs call fills the cache by querying the
 * provider. After that, a ContentObserver registered at construction re-queries and pushes each
 * new value both to the cache and to the relay behind observeAppConfigs. The setters and clear()
 * write to the provider only, so the cache catches up only when the observer fires.
 */
package com.talvevan.fazonplus.repositories

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.jakewharton.rxrelay2.PublishRelay
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.talvevan.fazonplus.application.AppConfigsContentProvider
import com.talvevan.fazonplus.model.AppConfigs
import io.reactivex.Observable

class AppConfigsRepositoryImpl(
    private val context: Context
) : AppConfigsRepository {

    @Volatile private var cachedConfigs: AppConfigs? = null

    /**
     * Serialized so that accept calls coming from different threads reach subscribers one at a
     * time.
     */
    private val publisher = PublishRelay.create<AppConfigs>()
        .toSerialized()
    /**
     * Synchronized so that two first callers cannot both query the provider. The second caller
     * sees the value the first one cached.
     */
    @Synchronized override fun getAppConfigs(): AppConfigs = cachedConfigs ?: queryConfigs().also {
            cachedConfigs = it
        }
    override fun getApiPath(): ApiPath {
            // Takes the lock-free cached value when present and falls back to the synchronized
            // load only on the first call.
            val configs = cachedConfigs ?: getAppConfigs()
            return when (configs.serverVersion) {
                AppConfigs.ServerVersion.DEBUG -> ApiPath.REMOTE_TEST
                AppConfigs.ServerVersion.RELEASE -> ApiPath.RELEASE
            }
        }

    init {
        // Passing true for descendants means changes on sub-URIs such as /app_version and
        // /server_version also trigger onChange. The main-looper Handler makes the re-query run on
        // the main thread.
        context.contentResolver.registerContentObserver(
            AppConfigsContentProvider.contentUri,
            true,
            object : ContentObserver(Handler(Looper.getMainLooper())) {
                // Reloads the cached configs and publishes them whenever the provider's data changes
                @SuppressLint("LongLogTag") override fun onChange(selfChange: Boolean, uri: Uri?) {
                    super.onChange(selfChange, uri)
                    queryConfigs().let {
                        cachedConfigs = it
                        publisher.accept(it)
                    }
                }
            }
        )
    }

    /**
     * The relay holds no current value, so a new subscriber receives nothing until the next
     * change. A reload equal to the previous emission is dropped.
     */
    override fun observeAppConfigs(): Observable<AppConfigs> = publisher.distinctUntilChanged()

    private fun queryConfigs(): AppConfigs {
        val cursor = context.contentResolver.query(
            Uri.parse("${AppConfigsContentProvider.contentUri}/app_configs"),
            null,
            null,
            null,
            null,
            null
        )
        // A null cursor fails here with a NullPointerException. moveToFirst positions the cursor
        // on the row that fromCursor reads.
        cursor!!.moveToFirst()

        // use closes the cursor even if fromCursor throws.
        return cursor.use { c -> AppConfigsContentProvider.fromCursor(c) }.let {
            AppConfigs(
                it.mainProcessPid,
                it.mainProcessUid,
                it.mainProcessTid,
                it.mainProcessName,
                it.appVersion,
                when (it.serverVersion) {
                    AppConfigsContentProvider.ServerVersion.DEBUG -> AppConfigs.ServerVersion.DEBUG
                    AppConfigsContentProvider.ServerVersion.RELEASE -> AppConfigs.ServerVersion.RELEASE
                },
                it.defaultAppVersion, it.initialAppVersion,
                when (it.initiatedServerVersion) {
                    AppConfigsContentProvider.ServerVersion.DEBUG -> AppConfigs.ServerVersion.DEBUG
                    AppConfigsContentProvider.ServerVersion.RELEASE -> AppConfigs.ServerVersion.RELEASE
                }
            )
        }
    }

    @Synchronized
    override fun setApiUrl(version: String) {
        // Writes through the provider only and leaves cachedConfigs unchanged, so getAppConfigs
        // returns the old value until the observer reloads.
        context.contentResolver.update(
            Uri.parse("${AppConfigsContentProvider.contentUri}/app_version"),
            ContentValues().apply {
                put("app_version", version)
            },
            null, null
        )
    }

    @Synchronized
    override fun setServerVersion(version: AppConfigs.ServerVersion) {
        context.contentResolver.update(
            Uri.parse("${AppConfigsContentProvider.contentUri}/server_version"),
            ContentValues().apply {
                // Stores the enum's key, not its name.
                put("server_version", version.key)
            },
            null, null
        )
    }

    @Synchronized
    override fun clear() {
        // Deletes only the app_version path. The server version is not cleared.
        context.contentResolver.delete(
            Uri.parse("${AppConfigsContentProvider.contentUri}/app_version"),
            null,
            null
        )
    }
}

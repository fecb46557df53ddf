/*
 * Exposes developer settings as a stream of Configs built from the app configs repository, and
 * forwards edits back to that repository. On construction the view model subscribes to the
 * repository's current configs followed by its changes. It turns each one into a Configs that
 * records whether the app version differs from the default, and whether the app or server version
 * differs from its launch value. Each result is pushed into a replaying relay. Writes go straight
 * to the repository and reach observers only through that same subscription, which is disposed in
 * onCleared.
 */
package com.talvevan.fazonplus.activities.dev

import android.arch.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.model.AppConfigs
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class DevViewModel : ViewModel() {

    /**
     * Value snapshot for the UI; equals and hashCode cover the same five fields, so two snapshots
     * built from the same configs compare and hash equal.
     */
    class Configs(

            val appVersion: String,

            val appVersionCustom: Boolean,

            val appVersionChangedAfterLaunch: Boolean,

            val serverVersion: ServerVersion,

            val serverVersionChangedAfterLaunch: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Configs) return false

            if (appVersion != other.appVersion) return false
            if (appVersionCustom != other.appVersionCustom) return false
            if (appVersionChangedAfterLaunch != other.appVersionChangedAfterLaunch) return false
            if (serverVersion != other.serverVersion) return false
            if (serverVersionChangedAfterLaunch != other.serverVersionChangedAfterLaunch) return false

            return true
        }

        override fun hashCode(): Int {
            var result = appVersion?.hashCode() ?: 0
            result = 31 * result + if (appVersionCustom) 1 else 0
            result = 31 * result + if (appVersionChangedAfterLaunch) 1 else 0
            result = 31 * result + serverVersion.hashCode()
            result = 31 * result + if (serverVersionChangedAfterLaunch) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Configs(appVersion=$appVersion, appVersionCustom=$appVersionCustom, appVersionChangedAfterLaunch=$appVersionChangedAfterLaunch, serverVersion=$serverVersion, serverVersionChangedAfterLaunch=$serverVersionChangedAfterLaunch)"
        }
    }

    enum class ServerVersion {
        DEBUG, RELEASE
    }

    private val appComponent = ComponentsManagerImpl.getAppComponent()

    private val configsRepository = appComponent.appConfigsRepository()

    private val disposables = CompositeDisposable()

    /**
     * A BehaviorRelay replays the latest Configs to each new subscriber; toSerialized lets the
     * repository callback push from any thread.
     */
    private val configsRelay = BehaviorRelay.create<Configs>().toSerialized()

    val configs: Observable<Configs>
        get() = configsRelay as Observable<Configs>

    init {
        disposables.add(configsRepository
                .observeAppConfigs()
                .startWith(configsRepository.appConfigs)
                .subscribe {
                    configsRelay.accept(Configs(

                            appVersion = it.appVersion,

                            appVersionCustom = it.defaultAppVersion != it.appVersion,

                            appVersionChangedAfterLaunch = it.initialAppVersion != it.appVersion,

                            serverVersion = when (it.serverVersion) {
                                AppConfigs.ServerVersion.DEBUG -> ServerVersion.DEBUG
                                AppConfigs.ServerVersion.RELEASE -> ServerVersion.RELEASE
                            },

                            serverVersionChangedAfterLaunch =
                            (when (it.initialServerVersion) {
                                AppConfigs.ServerVersion.DEBUG -> ServerVersion.DEBUG
                                AppConfigs.ServerVersion.RELEASE -> ServerVersion.RELEASE
                            }) != (when (it.serverVersion) {
                                AppConfigs.ServerVersion.DEBUG -> ServerVersion.DEBUG
                                AppConfigs.ServerVersion.RELEASE -> ServerVersion.RELEASE
                            })
                    ))
                })
    }

    fun setServerVersion(version: ServerVersion) {
        configsRepository.setServerVersion(
                when (version) {
                    ServerVersion.DEBUG -> AppConfigs.ServerVersion.DEBUG
                    ServerVersion.RELEASE -> AppConfigs.ServerVersion.RELEASE
                }
        )
    }

    fun setAppVersion(version: String) {
        configsRepository.setApiUrl(version)
    }

    fun resetAppVersion() {
        configsRepository.clear()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    companion object
}

/*
 * Settings screen built from the main_settings XML resource, with behavior attached to single
 * preferences once the view exists. Services are fetched through ComponentsManagerImpl on every
 * getter call, and some getters are internal so ResetCacheClickListener can reach them. Logout and
 * reauthentication flush the GS helper and then navigate, the cookie checkbox shows the session
 * manager flag inverted, and the version summary is assembled asynchronously from three sources.
 */
package com.talvevan.fazonplus.fragments.settings

import android.os.Bundle
import android.support.v7.preference.CheckBoxPreference
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceFragmentCompat
import android.view.View
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.CoroutineUtils
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class SettingsFragment : PreferenceFragmentCompat() {

    internal fun getAnalyticsTracker() = getAppComponentInstance().getAnalytics()

    private fun getDevToolsComponent() = getAppComponentInstance().getDevTools()

    private fun getRepository() = getAppComponentInstance().getProfileRepository()

    /**
     * Unlike the other getters, this does not go through the app component, and callers treat it
     * and its API as nullable.
     */
    internal fun getSyncApi() = ComponentsManagerImpl.getSecureStorage()

    internal fun getGsService() = getAppComponentInstance().getGsHelper()

    private fun getActivityRouter() = getAppComponentInstance().getActivityRouter()

    internal fun getHelperService() = getAppComponentInstance().getHelpers()

    private fun getAppComponentInstance() = ComponentsManagerImpl.getAppComponent()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.main_settings)
    }

    /**
     * Every findPreference key must exist in main_settings, because the results are used without
     * null checks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val v_logoutAll = findPreference("logout_all")
        // The main screen opens only after flush completes, and a flush error is logged instead of
        // navigating.
        v_logoutAll.setOnPreferenceClickListener(Preference.OnPreferenceClickListener { _ ->
            getGsService()
                    .flush()
                    .subscribe(Action {
                        getActivityRouter()
                                .openMainScreen()
                    }, Consumer<Throwable> {
                        getAnalyticsTracker()
                                .logFatal(it)
                    })
            true
        })

        val v_reauthAll = findPreference("reauthenticate_all")
        // Same flush-then-navigate pattern, but success opens the purchases screen.
        v_reauthAll.setOnPreferenceClickListener(Preference.OnPreferenceClickListener { _ ->
            getGsService()
                    .flush()
                    .subscribe(Action {
                        getActivityRouter()
                                .openPurchases()
                    }, Consumer<Throwable> {
                        getAnalyticsTracker()
                                .logFatal(it)
                    })
            true
        })

        val resetSystemCache = findPreference("reset_system_cache")
        resetSystemCache.setOnPreferenceClickListener(ResetCacheClickListener(this))

        val clearCookieOnLogout = findPreference("clear_cookie_on_logout") as CheckBoxPreference
        // Checked means clear cookies, the opposite of the stored keep-cookies flag, so the value
        // is inverted both when it is read and when it is written.
        clearCookieOnLogout.setChecked(!getAppComponentInstance().getSessionManager().keepsCookiesOnLogout())
        clearCookieOnLogout.setOnPreferenceClickListener(Preference.OnPreferenceClickListener { preference ->
            if (preference is CheckBoxPreference) {
                getAppComponentInstance()
                        .getSessionManager()
                        .setKeepCookiesOnLogout(!preference.isChecked)
            }
            true
        })

        val appVersion = findPreference("app_version")
        // The UI dispatcher makes the final setSummary run on the main thread, while the lookups
        // run on the pools.
        launch(UI) {
            val appVersionTemplate = getString(R.string.frg_settings_pref_item_app_version_summary)
            // Any exception or null along this chain puts "-1" into the summary.
            val theEngineVersion = async(CoroutineUtils.ioPool) {
                try {
                    getSyncApi()
                            ?.getApi()
                            ?.getEngineVersion()
                            ?.toString()
                            ?: "-1"
                } catch (e: Throwable) {
                    "-1"
                }
            }
            // Runs at the same time as the engine-version lookup, and both are awaited only while
            // the text is built.
            val theGainingEngineVersion = async(CoroutineUtils.ioPool) {
                try {
                    getGsService()
                            .getVersion()
                            .toString()
                } catch (e: Throwable) {
                    "-1"
                }
            }
            val versionTextAsync = async(CoroutineUtils.cpuPool) {
                val releaseBranch = "RELEASE"
                // For example, a stored "a_i:1.4" becomes "v1.4", so [version] is replaced with
                // "RELEASE v1.4".
                val buildVersion = getRepository()
                        .getConfig()
                        .getAppVersion()
                        .replace("a_i:", "v")
                appVersionTemplate.replace("[version]", "$releaseBranch $buildVersion")
                        .replace("[general_engine_version]", theEngineVersion.await())
                        .replace("[gaining_engine_version]", theGainingEngineVersion.await())
            }
            appVersion.setSummary(versionTextAsync.await())
        }

        // Binds the dev tools tap counter to the version preference, so clicks on it feed that
        // counter.
        getDevToolsComponent()
                .bindTapCounter(DevToolsClickBinder(appVersion))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}

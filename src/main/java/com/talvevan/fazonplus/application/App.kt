/*
 * Sets up the application process at start-up. onCreate first reads the launch configuration from
 * AppConfigsContentProvider: the main process ids, the app version and the server version, which
 * it maps to an ApiPath. It then starts Crashlytics and Scout, runs the clone check, writes the
 * settings to ConfigStore and commits them, and checks the signature in the main process only. If
 * neither flag is raised, it initializes storage, the device identifier and AppContext, plus DI
 * components and managers in the main process; otherwise it reports the flags to analytics. The
 * ConfigStore writes rely on values read from the provider, so the reading step must stay first.
 */
package com.talvevan.fazonplus.application

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import android.widget.Toast

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.torbelia.scout.Scout
import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.solbetro.pockytrick.PockyTrick
import com.dorteza.android.AppContext
import com.talvevan.fazonplus.activities.gaining.GainingActivity
import com.talvevan.fazonplus.activities.main.MainActivity
import com.talvevan.fazonplus.activities.reauth.ReauthActivity
import com.talvevan.fazonplus.analitica.AnalyticsTracker2
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.managers.TapjoyManager
import com.talvevan.fazonplus.utils.CoroutineUtils
import com.talvevan.fazonplus.utils.ProcessUtils

import io.fabric.sdk.android.Fabric
import io.paperdb.Paper

import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.runBlocking

import unnamed.CloneChecker
import unnamed.ConfigStore
import unnamed.IdentifierManager
import unnamed.SignatureChecker
import unnamed.getMessageOrEmpty
import unnamed.identifier
import com.talvevan.fazonplus.di.appComponent
import com.talvevan.fazonplus.di.app.base
import com.talvevan.fazonplus.di.app.executeService
import com.talvevan.fazonplus.di.app.fetch

class App : MultiDexApplication() {
    /**
     * Process-wide state with private setters, so only onCreate changes these flags.
     */
    companion object {
        private var instance: App? = null
        var isSdkInitialized = false
            private set
        var isNeedsReauth = false
            private set

        var isMainProcess = false
            private set

        /**
         * Lazy: built on first access from ComponentsManagerImpl.appComponent, which this class
         * initializes only in initComponents, that is, in the main process when neither flag is
         * raised.
         */
        val clientAppData: ClientAppData by lazy {
            ClientAppData(ComponentsManagerImpl.appComponent.config().base.appVersion)
        }

        /**
         * These stay -1 until onCreate copies the values reported by the provider.
         */
        private var mainProcessPid: Int = -1
        private var mainProcessTid: Int = -1
        private var mainProcessUid: Int = -1
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext, so the secondary dex files are installed before
        // onCreate runs any code.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // region execute important dependencies and get configuration parameters
        var appVersion: String? = null
        var serverVersion: ApiPath? = null

        var cursor: Cursor? = null
        try {
            // Only the first row of the app_configs query is read.
            val uri = Uri.parse("${AppConfigsContentProvider.uri}/app_configs")
            cursor = applicationContext.contentResolver.query(uri, null, null, null, null, null)
            cursor.moveToFirst()
            val configs = AppConfigsContentProvider.Companion.fromCursor(cursor)
            with(configs) {
                App.mainProcessPid = mainProcessPid
                App.mainProcessTid = mainProcessTid
                App.mainProcessUid = mainProcessUid
                // The main process is the one whose pid equals the pid the provider reports: if
                // the provider says 1234 and this process is 1240, the result is false.
                isMainProcess = android.os.Process.myPid() == mainProcessPid
                appVersion = app_version
                // The when covers both enum values, so serverVersion is always set here, with
                // DEBUG mapped to REMOTE_TEST.
                serverVersion = when (server_version) {
                    AppConfigsContentProvider.ServerVersion.DEBUG -> ApiPath.REMOTE_TEST
                    AppConfigsContentProvider.ServerVersion.RELEASE -> ApiPath.RELEASE
                }
            }

            // Start-up aborts when the version is missing, and the finally block still closes the
            // cursor.
            if (appVersion.isNullOrEmpty()) {
                throw IllegalStateException("App version is null or empty!")
            }

        } finally {
            cursor?.close()
        }
        // endregion

        instance = this

        // Runs in every process, before the clone and signature checks.
        initCrashlytics()
        initScout()

        // The flag holds the result of isCloned(); when it is true, initialization is skipped and
        // a clone event is tracked.
        isSdkInitialized = CloneChecker(setOf("com.talvevan.fazonplus"), setOf("com.talvevan.fazonplus"), "com.talvevan.gs", this).isCloned()

        ConfigStore.put("application_package_name", packageName)
        ConfigStore.put("home_activity_class_name", MainActivity::class.java.name)
        ConfigStore.put("gaining_activity_class_name", GainingActivity::class.java.name)
        // The !! cannot fail: a null appVersion has already thrown above, and the when always
        // assigns serverVersion.
        ConfigStore.put("app_version", appVersion!!)
        ConfigStore.put("support_email", "help@support.example")
        ConfigStore.put("api_path", serverVersion!!)
        ConfigStore.put("data_model_version", 131)
        ConfigStore.put("main_process_pid", mainProcessPid)
        ConfigStore.put("is_main_process", isMainProcess)
        ConfigStore.put("reauth_activity_class_name", ReauthActivity::class.java.name)
        // Called after all the puts above.
        ConfigStore.commit()

        PockyTrick.setContext(this)

        if (isMainProcess) {
            // The OR keeps the flag true once it is set; other processes never set it, because the
            // signature is checked only here.
            isNeedsReauth = isNeedsReauth || !SignatureChecker.isSignatureValid(this)
        }

        // Paper, the identifier and AppContext are set up in every clean process, while DI
        // components and managers are set up only in the main process.
        if (!isNeedsReauth && !isSdkInitialized) {
            initPaper()
            initDeviceId()
            initDeviceId()
            initDorteza()

            if (isMainProcess) {
                initComponents()
                skipInit()
                initManagers()
            }
        } else {
            // both conditions may be reported on the same tracker
            val analytics = AnalyticsTracker2(this)
            // Both events can be reported in one start-up.
            if (isNeedsReauth) {
                analytics.trackAppCompromised()
            }
            if (isSdkInitialized) {
                analytics.trackAppCloned()
            }
        }

        // Any Throwable here is shown as a long toast and start-up continues.
        try {
            val packageName = "com.talvevan.fazonplus"

            ProcessUtils.findPid(packageName)

        } catch (t: Throwable) {
            Toast.makeText(this, t.getMessageOrEmpty(), Toast.LENGTH_LONG).show()
        }
    }

    private fun initManagers() {
        TapjoyManager.initialize(this)
    }

    private fun initCrashlytics() {
        Fabric.with(this, CrashlyticsCore(), Crashlytics())
    }

    private fun initPaper() {
        Paper.init(this)
    }

    private fun initScout() {
        Scout.init(this)
        Scout.startHostActivity()
        Scout.plantLogcat(false)
        Scout.info("Hello World!")
    }

    /**
     * The identifier is logged with its length, and only when the file logger has already started.
     */
    private fun initDeviceId() {
        IdentifierManager.instance.setDebugEnabled(false)
        IdentifierManager.instance.loadIdentifier(this)

        val deviceId = IdentifierManager.instance.identifier
        if (RMLogManager.isStarted()) {
            FileLogger.info("App", "device_id[${deviceId.length}]: $deviceId")
        }
    }

    private fun initDorteza() {
        AppContext.setContext(this)
    }

    private fun initComponents() {
        ComponentsManagerImpl.initAppComponent(this)
        // runBlocking holds the calling thread until dumpApis finishes on the IO pool, so remote
        // config fetching starts only after it.
        runBlocking {
            launch(CoroutineUtils.ioPool) {
                ComponentsManagerImpl.appComponent.apiRequester().dumpApis()
            }.join()
        }
        ComponentsManagerImpl.appComponent.remoteConfigLoader().fetch()
        ComponentsManagerImpl.appComponent.serverDateGetter().executeService()
    }

    private fun skipInit() {
    }
}

package unnamed

import android.content.Context
import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.talvevan.gainer.repositories.GSStateStore
import com.talvevan.gainer.repositories.StateRepository
import com.talvevan.gainer.service.BaseCallbackService
import com.talvevan.gainer.service.CallbacksNotifier
import kotlinx.coroutines.experimental.CommonPool
import kotlin.coroutines.experimental.CoroutineContext

/**
 * Module of the gaining service's component: what the service's process provides. The callbacks
 * notifier is one per module, so the service registers its clients where the workers report.
 */
class AppModule(private val service: Context) {

    private val callbacks = CallbacksNotifier()

    fun context(): Context = service.applicationContext

    fun persistentManager(): ClientPersistentManager =
            SecureKeyValueStore(PaperSecureStorage(service, "sdk_preferences_v131", "YOUR_16_BYTE_KEY".toByteArray()))

    fun cookieStore(): CookieStore = SynchronizedCookieStore(service)

    fun apiPath(): ApiPath = ConfigStore.get("api_path") as? ApiPath ?: ApiPath.RELEASE

    fun clientAppData(): ClientAppData = ClientAppData(ConfigStore.get("app_version") as? String ?: "")

    fun crashReporter(): CrashReporter = CrashlyticsLogger.INSTANCE

    fun callbackService(): BaseCallbackService = callbacks

    fun coroutineContext(): CoroutineContext = CommonPool

    fun stateRepository(): StateRepository = GSStateStore()

    fun settings(): Settings = Settings(service)
}

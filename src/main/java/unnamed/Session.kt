package unnamed

import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import com.solbetro.neutrinosdkproject.client.GeneralClientImpl
import com.torbelia.cookiestore.utils.CookieParser

/**
 * The JS client of the gaining service: one client per namespace, whose cookies are the ones the
 * app keeps for that account in the service's cookie store.
 */
class Session(
        private val persistentManager: ClientPersistentManager,
        private val cookieStore: CookieStore,
        private val apiPath: ApiPath,
        private val appData: ClientAppData
) {
    private val clients = HashMap<String, GeneralClientImpl>()

    @Synchronized
    fun client(namespace: String): GeneralClientImpl = clients.getOrPut(namespace) {
        val store = NamespacedCookieStore(namespace, cookieStore)
        GeneralClientImpl(object : ClientCookieManager {
            override fun setCookies(url: String, cookieHeader: String) = store.putString(url, cookieHeader)

            override fun getCookies(url: String): String = store.getString(url) ?: ""

            override fun getCookie(url: String, key: String): String =
                    CookieParser.parseCookieValues(getCookies(url)).firstOrNull { it.name == key }?.value ?: ""

            override fun clear() = cookieStore.deleteCookies(namespace)
        }, apiPath, persistentManager, appData)
    }

    /** Drops the engine of every client and the stored one, so the next call loads it from the server */
    @Synchronized
    fun reset() {
        persistentManager.put("js_engine", null)
        clients.values.forEach { it.destroy() }
    }

    /** Calls the engine function in the account's namespace */
    fun call(namespace: String, function: String, vararg args: Any?): JsMethodResult =
            client(namespace).callFunction(function, arrayOf(*args))
}

package com.talvevan.fazonplus.factories

import com.torbelia.cookiestore.utils.CookieParser
import com.torbelia.rmlogger.FileLogger
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.InterceptorProvider
import com.talvevan.fazonplus.api.MemoryClientCookieManager
import com.talvevan.fazonplus.gainersettings.GainingService as GainingService2
import com.talvevan.fazonplus.repositories.AppConfigsRepository
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache

/**
 * Namespaced Api instances are cached by namespace string. Each namespace keeps its cookies
 * through GainingService2 rather than in memory.
 */
class ApiFactory(
    private val serviceHelper: GainingService2,
    private val jsMethodResultInterceptorBuilder: InterceptorProvider,
    private val clientPersistentManager: ClientPersistentManager,
    private val appConfigsRepository: AppConfigsRepository
) : ReferenceCache<Api, String>() {


    /**
     * Each call gets a new MemoryClientCookieManager, so Api instances made here share no cookies
     * with each other or with namespaced ones.
     */
    fun createApi(): Api {
        return createApi(MemoryClientCookieManager())
    }

    fun createApi(cookieManager: ClientCookieManager): Api {
        return Api(cookieManager, clientPersistentManager, appConfigsRepository.apiPath)
    }

    /**
     * Run once at start-up, off the main thread: the engine that every Api runs is restored or
     * loaded from the server and stored, so the Apis made after it restore it instead of each
     * loading it. A failure is only logged; each Api then loads the engine on its first call.
     */
    fun dumpApis() {
        try {
            createApi().prepareEngine()
        } catch (e: Exception) {
            FileLogger.errorWithThrowable("ApiFactory", "The engine is not loaded", e)
        }
    }

    /**
     * Возвращает закэшированный для namespace экземпляр Api со своим хранилищем cookie.
     */
    fun createNamespacedApi(namespace: String): Api {
        return get(namespace) {
            val api = Api(createCookieManager(namespace), clientPersistentManager, appConfigsRepository.apiPath)
            // The interceptor is attached only when the instance is built, so a cached Api has it
            // once.
            api.addInterceptor(jsMethodResultInterceptorBuilder.getInterceptor(namespace))
            api
        }
    }

    private fun createCookieManager(namespace: String) = object : ClientCookieManager {
        override fun getCookie(url: String?, name: String?): String {
            return if(url != null && name != null) {
                val cookie = serviceHelper.getValue(namespace, url)
                // Returns an empty string when url or name is null or no cookie matches. With
                // duplicate names, the first parsed one wins.
                CookieParser.parseCookieValues(cookie).firstOrNull { it.name == name }?.value ?: ""
            } else ""
        }

        override fun clear() {
            // This clears every stored value for the namespace, not just one url.
            serviceHelper.removeUser(namespace)
        }

        override fun setCookies(rawURL: String, rawCookie: String) {
            serviceHelper.saveState(namespace, rawURL, rawCookie)
        }

        override fun getCookies(url: String): String {
            return serviceHelper.getValue(namespace, url)
        }


    }
}

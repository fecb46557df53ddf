/*
 * Extends the SDK's general client, passing it a cookie manager that delegates to the given one
 * but repeats a blank getCookies lookup once. Remote calls return JsMethodResult, and every helper
 * here turns a result whose isOk is false into OtherJsMethodResultException. get runs a call
 * through execute2 and then maps its JSON data. getPostWithOwner2 instead calls the remote
 * getPostWithOwner function and parses the data through parseResult. Entity names the data
 * sections whose keys joinKeys combines.
 */
package com.talvevan.fazonplus.api

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import com.solbetro.neutrinosdkproject.client.GeneralClientImpl
import com.talvevan.fazonplus.application.App
import com.talvevan.fazonplus.model.JsonParser
import com.talvevan.fazonplus.model.user.posts.PostData
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.emptyConsumer
import org.json.JSONObject
import java.io.IOException

class Api(
    clientCookieManager: ClientCookieManager,
    clientPersistentManager: ClientPersistentManager,
    apiPath: ApiPath
) : GeneralClientImpl(
    object : ClientCookieManager {
        override fun clear() {
            clientCookieManager.clear()
        }

        override fun getCookies(url: String): String {
            val cookies: String = clientCookieManager.getCookies(url)
            if (!cookies.isNullOrBlank()) {
                return cookies
            }
            // Blank cookies are requested once more
            return clientCookieManager.getCookies(url)
        }

        override fun getCookie(url: String, name: String): String {
            return clientCookieManager.getCookie(url, name)
        }

        override fun setCookies(url: String, cookie: String) {
            clientCookieManager.setCookies(url, cookie)
        }
    },
    apiPath,
    clientPersistentManager,
    App.clientAppData
) {

    companion object

    data class DataResult<T>(val data: T, val methodResult: JsMethodResult)

    fun <T> get(
        method: Api.() -> JsMethodResult,
        mapper: (JSONObject) -> T,
        proxy: (JsMethodResult) -> Unit = emptyConsumer
    ): T {
        /**
         * execute2 throws before mapper runs, so mapper only ever sees data from successful
         * results. The proxy receives the full JsMethodResult, not the mapped value.
         */
        return execute2({ method() }, proxy)
            .let { value -> mapper.invoke(value.data) }

    }

    private fun <T> parseResult(parser: JsonParser<T>, result: JsMethodResult): DataResult<T> {
        // Unlike execute2, no proxy is called here. The raw result is kept in DataResult next to
        // the parsed data.
        if (!result.isOk) {
            throw OtherJsMethodResultException(result)
        }

        return DataResult(parser.of(result.data), result)
    }

    fun getPostWithOwner2(userName: String, postCode: String) =
        parseResult(PostData.PARSER, callFunction("getPostWithOwner", arrayOf(userName, postCode)))

    fun execute2(
        block: Api.() -> JsMethodResult,
        proxy: ((JsMethodResult) -> Unit)?
    ): JsMethodResult = block.invoke(this).apply {
        // The check comes before the proxy, so a failed result is never passed to it. apply makes
        // execute2 return the same result object it received.
        if (!isOk) throw OtherJsMethodResultException(this)
        // Failures of the proxy do not affect the result
        try {
            proxy?.invoke(this)
        } catch (ignored: Throwable) {
        }
    }

    enum class Entity(val key: String) {
        ACCOUNT_RATING("profileRating"),
        USER_ACCESS_LEVEL_PROPERTIES("userAccessLevelProperties"),
        BUNDLE_STATE("bundleState"),
        USER_POINTS("userPoints"),
        KARMA_STATE("energyState"),
        KARMA_TRANSACTIONS("energyTransactions");

        companion object {
            @Throws(IOException::class)
            fun joinKeys(vararg entities: Entity): String {
                // Keys are joined with commas in argument order, e.g. joinKeys(USER_POINTS,
                // KARMA_STATE) gives "userPoints,energyState". No arguments gives an empty string.
                return entities.joinToString(",") { it.key }
            }
        }
    }
}

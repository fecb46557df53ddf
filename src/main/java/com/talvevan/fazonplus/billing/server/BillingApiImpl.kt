/*
 * Loads billing catalogues and confirms purchases through the server API, doing each network call
 * on the IO coroutine pool. fetchBillingState starts two requests at once: one for product lists
 * plus feature JSON, and one for the purchase titles stored in client app properties. It then
 * waits for both and combines them into a ServerProductsPack. confirmPurchase2 sends a receipt,
 * logs the outcome when logging is enabled, and hands every result to entitiesUpdater. It then
 * turns result codes 0 and 3 into a status. A response that is not ok is thrown as
 * OtherJsMethodResultException.
 */
package com.talvevan.fazonplus.billing.server

import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem
import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProducts
import com.talvevan.fazonplus.billing.server.model.ServerPremiumProductItem
import com.talvevan.fazonplus.billing.server.model.ServerPremiumProducts
import com.talvevan.fazonplus.billing.server.model.ServerProductsPack
import com.talvevan.fazonplus.billing.server.model.ServerSlotsProductItem
import com.talvevan.fazonplus.billing.server.model.ServerSlotsProducts
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.CoroutineUtils
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.withContext
import unnamed.JsonUtils

/**
 * entitiesUpdater receives each purchase confirmation result, even a failing one, before its code
 * is checked.
 */
class BillingApiImpl(
    private val api: Api,
    private val entitiesUpdater: JsMethodResultCallback
) : BillingApi {

    companion object

    /**
     * Returns straight away with a Deferred; any exception thrown inside, from a failed response
     * or from reading the JSON, is held and rethrown by await in fetchBillingState.
     */
    private fun fetchProductsAsync(): Deferred<RawProductsPack> = async(CoroutineUtils.ioPool) {
        with(api.getProducts()) {
            if (isOk) {
                data.run {
                    val crystalsProductsJsonArray = getJSONArray("crystalsProducts")
                    val premiumProductsJsonArray = getJSONArray("premiumProducts")
                    val slotsProductsJsonArray = getJSONArray("slotsProducts")
                    // Each list is built by mapping every element of its array through the item
                    // type's of factory.
                    return@async RawProductsPack(
                            JsonUtils.mapJsonArray(
                                    jsonArray = crystalsProductsJsonArray,
                                    factory = ServerCrystalsProductItem.Companion::of
                            ),
                            JsonUtils.mapJsonArray(
                                    jsonArray = premiumProductsJsonArray,
                                    factory = ServerPremiumProductItem.Companion::of
                            ),
                            JsonUtils.mapJsonArray(
                                    jsonArray = slotsProductsJsonArray,
                                    factory = ServerSlotsProductItem.Companion::of
                            ),
                            // Features of premium and slots, as the raw {"items": [...]} the
                            // billing manager parses.
                            getJSONObject("premiumFeatures").toString(),
                            getJSONObject("slotsFeatures").toString()
                    )
                }
            } else {
                throw OtherJsMethodResultException(this)
            }
        }
    }

    /**
     * Reads the name/value pairs under "purchases" into a map, so a repeated name keeps its last
     * value. For example, properties [{"name":"purchases.slots.title","value":"Slots"}] give
     * slotsTitle "Slots", and the other three fields fall back to their own keys.
     */
    private suspend fun fetchTitlesAsync(): Deferred<RawTitles> = async(CoroutineUtils.ioPool) {
        with(api.loadClientAppProperties("purchases")) {
            if (isOk) {
                data.run {
                    with(getJSONArray("properties")) {
                        val titlesMap = HashMap<String, String>()
                        // With an empty properties array the range 0..-1 is empty, so every title
                        // falls back to its key.
                        for (i in 0..length() - 1) {
                            with(this) {
                                titlesMap[getJSONObject(i).getString("name")] =
                                        getJSONObject(i).getString("value")
                            }
                        }

                        // A missing title falls back to its property key
                        return@async RawTitles(
                                titlesMap["purchases.premium.title"]
                                        ?: "purchases.premium.title",
                                titlesMap["purchases.premium.description"]
                                        ?: "purchases.premium.description",
                                titlesMap["purchases.slots.title"]
                                        ?: "purchases.slots.title",
                                titlesMap["purchases.slots.description"]
                                        ?: "purchases.slots.description"
                        )
                    }
                }
            } else {
                throw OtherJsMethodResultException(this)
            }
        }
    }

    /**
     * Switches to the IO pool for the blocking call, and the result is returned to the caller's
     * context.
     */
    override suspend fun confirmPurchase2(receiptJSON: String) = withContext(CoroutineUtils.ioPool) {
        api.confirmPurchase(receiptJSON).run result@{
            if (RMLogManager.isEnabled()) {
                if (isOk) {
                    FileLogger.debug("BillingApiImpl", "Результат подтверждения покупки: $this")
                } else {
                    FileLogger.error("BillingApiImpl", "Результат подтверждения покупки: $this")
                }
            }
            // This runs before the status check, so the updater also sees results that are about
            // to be thrown.
            entitiesUpdater.onResult(this)
            // 0 - confirmed now, 3 - confirmed before
            if (resultCode != 0 && resultCode != 3) {
                // Every code other than 0 or 3 is raised with the full result attached.
                throw OtherJsMethodResultException(this)
            } else {
                // The when can only see 0 or 3 here, because the check above has already thrown
                // for every other code.
                BillingApi.ConfirmResult(
                        when (resultCode) {
                            0 -> BillingApi.Status.CONFIRMED
                            3 -> BillingApi.Status.ALREADY_CONFIRMED
                            else -> throw IllegalStateException()
                        },
                        data,
                        this@result.userMessage,
                        this@result.userMessageType
                )
            }

        }
    }

    /**
     * Both requests are started before either is awaited, so they run at the same time. Products
     * are awaited first, so a products failure is thrown before the titles result is read.
     */
    override suspend fun fetchBillingState(): ServerProductsPack {
        val productsAsync = fetchProductsAsync()
        val titlesAsync = fetchTitlesAsync()
        productsAsync.await().let {
            if (RMLogManager.isEnabled()) {
                FileLogger.debug("BillingApiImpl", "loaded products: $it")
            }
            titlesAsync.await().let { titles ->
                if (RMLogManager.isEnabled()) {
                    FileLogger.debug("BillingApiImpl", "loaded titles: $titles")
                }
                // Each features string is assigned to json after the products object is built.
                // Crystals take no titles or features.
                return ServerProductsPack(
                        ServerPremiumProducts(titles.premiumTitle, titles.premiumDescription, it.premiumProducts).apply { json = it.premiumFeatures },
                        ServerCrystalsProducts(it.crystalsProducts),
                        ServerSlotsProducts(titles.slotsTitle, titles.slotsDescription, it.slotsProducts).apply { json = it.slotsFeatures }

                )

            }
        }
    }

    /**
     * Holds the parsed product lists, with the features kept as unparsed JSON strings until they
     * are assigned to the products objects.
     */
    data class RawProductsPack(
            val crystalsProducts: List<ServerCrystalsProductItem>,
            val premiumProducts: List<ServerPremiumProductItem>,
            val slotsProducts: List<ServerSlotsProductItem>,
            val premiumFeatures: String,
            val slotsFeatures: String
    )

    /**
     * The four strings here are never null, since each one falls back to its property key.
     */
    private data class RawTitles(
            val premiumTitle: String,
            val premiumDescription: String,
            val slotsTitle: String,
            val slotsDescription: String
    )

}

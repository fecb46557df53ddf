/*
 * Runs the app's in-app billing: it owns a Play Billing client, a state store holding billing
 * status and product lists, and a subject of purchase results. refreshGoods, started from
 * disconnect, connects on demand, fetches the server catalogue, queries Play for SKU details and
 * owned purchases, and merges them in buildProductsPack. purchase launches the Play flow and
 * remembers pendingProduct; the purchases listener then attaches the returned purchases and
 * confirms the pending one. confirmPurchase is guarded by the confirming flag: it sends the
 * purchase to the server, emits a result, and consumes and clears it on Play. Every coroutine runs
 * under job.
 */
package com.talvevan.fazonplus.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.billing.exceptions.UnsupportedBillingResponseException
import com.talvevan.fazonplus.billing.server.BillingApi
import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem
import com.talvevan.fazonplus.billing.server.model.ServerPremiumProductItem
import com.talvevan.fazonplus.billing.server.model.ServerProductsPack
import com.talvevan.fazonplus.billing.server.model.ServerSlotsProductItem
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.di.app.ActivityHolder
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.DelegatingResourceSource
import com.talvevan.fazonplus.interactors.StateStore
import com.talvevan.fazonplus.interactors.StateStoreFactory
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.utils.CoroutineUtils
import com.talvevan.fazonplus.utils.rx.subject
import io.reactivex.Observable
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.suspendCancellableCoroutine
import kotlinx.coroutines.experimental.withContext
import org.json.JSONObject
import unnamed.ProductFeature
import unnamed.ProductSku
import unnamed.ProductsPack
import unnamed.PurchasableProduct
import unnamed.mapJsonArray

class BillingManagerImpl(
        stateHolderFactory: StateStoreFactory,
        private val account: AccountInfo,
        private val context: Context,
        private val billingApi: BillingApi,
        private val activityProvider: ActivityHolder,
        private val errorsHandler: ErrorsHandler,
        private val analitica: AnalyticsTracker,
        dependencyLifecycleManager: AppComponent
) : BillingManager,
        AppComponent.Listener,
        DelegatingResourceSource<BillingManager.State> {

    /**
     * Holds the single billing state, starting from State.EMPTY, and getSource exposes it.
     * BillingConnectionListener writes status changes into it directly.
     */
    val stateStore: StateStore<BillingManager.State> = stateHolderFactory.createStateStore(BillingManager.State.EMPTY)
    /**
     * Receives one PurchaseResult per server answer in confirmPurchase; observers reach it through
     * observePurchases.
     */
    private val purchases = subject<BillingManager.PurchaseResult>(true)
    /**
     * connect replaces this client when it is ready, so every use reads the field anew rather than
     * keeping a reference.
     */
    private var billingClient: BillingClient
    /**
     * Parent of the coroutines launched here; onShutdown cancels it and installs a fresh one.
     */
    private var job: Job

    /**
     * The product whose Play flow was started last. It is set only after launchBillingFlow returns
     * without throwing, the purchases listener reads it to pick what to confirm, and every
     * listener callback clears it. While it is set, purchase ignores the same product.
     */
    private var pendingProduct: PurchasableProduct<*>? = null

    init {
        // Registration makes onShutdown run when the component shuts down.
        dependencyLifecycleManager.addListener(this)
        billingClient = createBillingClient()
        job = Job()
    }

    override fun getSource() = stateStore

    override fun observePurchases(): Observable<BillingManager.PurchaseResult> = purchases

    override fun onShutdown() {
        // Cancelling stops running refreshes and confirmations. A fresh Job is needed because
        // children launched under a cancelled Job are cancelled at once.
        job.cancel(CancellationException())
        job = Job()
    }

    override fun disconnect() {
        // Runs refreshGoods on the main thread; an exception escaping it is only logged by
        // CoroutineErrorLoggerHandler.
        launch(UI + job + CoroutineErrorLoggerHandler()) {
            refreshGoods()
        }
    }

    override fun connect() {
        // A ready client is ended and rebuilt with a new purchases listener. Setting status to
        // NONE afterwards makes the next ensureConnected start a fresh connection.
        if (billingClient.isReady) {
            billingClient.endConnection()
            billingClient = createBillingClient()
        }
        stateStore.updateState {
            it.copy(status = BillingManager.BillingStatus.NONE)
        }
    }

    private fun createBillingClient(): BillingClient {
        return BillingClient.newBuilder(context).setListener(object : PurchasesUpdatedListener {
            override fun onPurchasesUpdated(responseCode: Int, list: List<Purchase>?) {
                if (RMLogManager.isStarted()) {
                    FileLogger.info(TAG, "update purchases[$responseCode]: $list")
                }
                // Purchases are attached for every response code, not only on success.
                attachPurchasesAsync(list)

                // Code 0 is BillingResponse.OK; only then is the pending product confirmed.
                if (responseCode == 0) {
                    completePendingPurchase(list)
                }
                // Cleared after every callback, whatever the code, so the same product can be
                // bought again.
                pendingProduct = null
            }
        }).build()
    }

    private fun attachPurchasesAsync(purchaseList: List<Purchase>?): Job {
        // Runs on the CPU pool as a child of job; callers do not wait for the returned Job.
        return launch(CoroutineUtils.cpuPool + job) {
            stateStore.updateState {
                it.copy(products = it.products.attachPurchases(purchaseList))
            }
        }
    }

    override fun purchase(product: PurchasableProduct<*>) {
        launch(UI + job) {
            // Compares with equals, so a second request for the product whose flow is still
            // pending does nothing.
            if (pendingProduct == product) {
                return@launch
            }

            try {
                // If the connection fails, BillingConnectionListener's CancellationException ends
                // the purchase silently; only the stored status shows the failure.
                ensureConnected()

            } catch (t: Throwable) {
                return@launch
            }

            try {
                activityProvider.activity.withActivity {
                    val flowParams = BillingFlowParams.newBuilder().setType(BillingClient.SkuType.INAPP).setAccountId(account.id.toString()).setSku(product.sku.id).build()
                    billingClient.launchBillingFlow(it, flowParams)
                }
                // Set only after the flow starts; if withActivity throws, pendingProduct keeps its
                // previous value.
                pendingProduct = product

            } catch (t: Throwable) {
                // a failed launch of the billing flow is ignored
            }
        }
    }

    private fun completePendingPurchase(purchaseList: List<Purchase>?) {
        val pending = pendingProduct ?: return
        // Nothing happens unless a flow is pending and the list holds a purchase with its sku. For
        // example, a list with only another sku leaves that purchase attached but unconfirmed.
        val purchase = purchaseList?.find { it.sku == pending.sku.id } ?: return

        confirmPurchase(pending, purchase)
    }

    override fun consume(product: PurchasableProduct<*>) {
        // Returns without notice while another confirmation is running.
        if (stateStore.state.confirming) {
            return
        }

        // Finds the owned Play purchase by sku id in the list for the product's server type. A
        // product with no attached purchase throws IllegalStateException to the caller, and an
        // unknown type throws NotImplementedError.
        val purchase = when (product.serverProduct) {
            is ServerCrystalsProductItem -> stateStore.state.products.crystalsProducts
            is ServerPremiumProductItem -> stateStore.state.products.premiumProducts
            is ServerSlotsProductItem -> stateStore.state.products.slotsProducts
            else -> throw NotImplementedError()
        }.find { it.sku.id == product.sku.id }?.playMarketPurchase
                ?: throw IllegalStateException()

        confirmPurchase(product, purchase)
    }

    private fun confirmPurchase(product: PurchasableProduct<*>, purchase: Purchase) {
        if (stateStore.state.confirming) {
            return
        }

        // The flag is set synchronously before launching, so a second call arriving before the
        // coroutine starts returns early. Every path inside the coroutine resets it.
        stateStore.updateState {
            it.copy(confirming = true)
        }

        launch(UI + job) {
            try {
                // The server gets the purchase's original JSON. CONFIRMED emits a Purchased
                // result, ALREADY_CONFIRMED an OnlyConsumed result, and any other status throws
                // into the catch.
                val result = billingApi.confirmPurchase(purchase.originalJson)
                when (result.status) {
                    BillingApi.Status.CONFIRMED -> notifyPurchased(product)
                    BillingApi.Status.ALREADY_CONFIRMED -> notifyOnlyConsumed(product)
                    else -> throw NotImplementedError()
                }

                // The purchase is consumed on Play only after the server answers. A failure before
                // this point leaves it owned and still listed, so consume can retry it.
                val response = consumePurchase(billingClient, purchase.purchaseToken)
                if (response.responseCode == BillingClient.BillingResponse.OK) {
                    stateStore.updateState {
                        // clearPurchase drops the consumed purchase from the stored products, and
                        // goodsUpdatedAt records the time.
                        it.copy(products = it.products.clearPurchase(product),
                                confirming = false,
                                goodsUpdatedAt = System.currentTimeMillis())
                    }
                } else {
                    stateStore.updateState { it.copy(confirming = false) }
                    errorsHandler.handleError(UnsupportedBillingResponseException(response.responseCode))
                }

            } catch (t: Throwable) {
                // A failure at any step is reported to analytics, unlocks confirming and goes to
                // errorsHandler. No result is emitted if the throw came before the notify step.
                analitica.logFatal(t)
                stateStore.updateState { it.copy(confirming = false) }
                errorsHandler.handleError(t)
            }
        }
    }

    private fun notifyPurchased(product: PurchasableProduct<*>) {
        // Each cast matches the type just tested, so each result subtype receives a product of its
        // own server type.
        when (product.serverProduct) {
            is ServerCrystalsProductItem -> purchases.onNext(BillingManager.PurchaseResult.PurchasedCrystals(product as PurchasableProduct<ServerCrystalsProductItem>))
            is ServerPremiumProductItem -> purchases.onNext(BillingManager.PurchaseResult.PurchasedPremium(product as PurchasableProduct<ServerPremiumProductItem>))
            is ServerSlotsProductItem -> purchases.onNext(BillingManager.PurchaseResult.PurchasedSlots(product as PurchasableProduct<ServerSlotsProductItem>))
            else -> throw NotImplementedError()
        }
    }

    private fun notifyOnlyConsumed(product: PurchasableProduct<*>) {
        // Mirrors notifyPurchased for purchases the server had already confirmed.
        when (product.serverProduct) {
            is ServerCrystalsProductItem -> purchases.onNext(BillingManager.PurchaseResult.OnlyConsumedCrystals(product as PurchasableProduct<ServerCrystalsProductItem>))
            is ServerPremiumProductItem -> purchases.onNext(BillingManager.PurchaseResult.OnlyConsumedPremium(product as PurchasableProduct<ServerPremiumProductItem>))
            is ServerSlotsProductItem -> purchases.onNext(BillingManager.PurchaseResult.OnlyConsumedSlots(product as PurchasableProduct<ServerSlotsProductItem>))
            else -> throw NotImplementedError()
        }
    }

    /**
     * Runs on the main thread under job. With status OK or CONNECTING it returns at once, so a
     * call made during another connection attempt does not wait for it.
     */
    private suspend fun ensureConnected() = withContext(UI + job + CoroutineErrorLogger()) {
        when (stateStore.state.status) {
            BillingManager.BillingStatus.OK, BillingManager.BillingStatus.CONNECTING -> {
                //do nothing
            }
            else -> {
                stateStore.updateState {
                    it.copy(status = BillingManager.BillingStatus.CONNECTING)
                }
                // Suspends until BillingConnectionListener resumes it; a non-OK setup resumes with
                // CancellationException, which propagates to the caller.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val listener = BillingConnectionListener(continuation, this@BillingManagerImpl)
                    billingClient.startConnection(listener)
                }
                Unit
            }
        }
    }

    private suspend fun refreshGoods() {
        val startedAt = System.currentTimeMillis()
        // Only one refresh runs at a time; a call made during a refresh returns without waiting
        // for it.
        if (stateStore.state.refreshingGoods) {
            return
        }
        stateStore.updateState { it.copy(refreshingGoods = true) }
        try {
            ensureConnected()
            // The server catalogue decides which SKU ids are queried from Play.
            val serverProducts = billingApi.fetchBillingState()

            val skuDetailsResponse = billingClient.querySkuDetails(SkuDetailsParams.newBuilder().setSkusList(serverProducts.skuIds).setType(BillingClient.SkuType.INAPP).build())
            if (skuDetailsResponse.responseCode != BillingClient.BillingResponse.OK) {
                throw UnsupportedBillingResponseException(skuDetailsResponse.responseCode, skuDetailsResponse.toString())
            }

            // Lists owned in-app purchases that have not been consumed; buildProductsPack attaches
            // them to their products.
            val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            if (purchasesResult.responseCode != BillingClient.BillingResponse.OK) {
                throw UnsupportedBillingResponseException(purchasesResult.responseCode, purchasesResult.toString())
            }

            // Builds the pack on the default dispatcher of the top-level async, then waits for it;
            // a null purchases list counts as empty.
            val products = async { buildProductsPack(serverProducts, skuDetailsResponse.skuDetailsList, purchasesResult.purchasesList ?: emptyList()) }.await()
            stateStore.updateState {
                it.copy(products = products, refreshingGoods = false, goodsLoaded = true, goodsError = BillingManager.GoodsError.NoError)
            }
        } catch (t: Throwable) {
            // An IOException becomes a connection error and is not reported. Any other failure,
            // including a non-OK Play response, is logged as fatal. goodsLoaded keeps its previous
            // value.
            if (t is IOException) {
                stateStore.updateState {
                    it.copy(refreshingGoods = false, goodsError = BillingManager.GoodsError.ConnectionError(t))
                }
            } else {
                analitica.logFatal(t)
                stateStore.updateState {
                    it.copy(refreshingGoods = false, goodsError = BillingManager.GoodsError.OtherError(t))
                }
            }

        }
    }

    /**
     * Each SKU detail goes into the first category whose server items contain its sku, checking
     * crystals, then premium, then slots. For example, a sku listed under both crystals and
     * premium becomes only a crystals product, and a sku in none of them is dropped.
     */
    private suspend fun buildProductsPack(serverProducts: ServerProductsPack, skuDetails: List<SkuDetails>, purchaseList: List<Purchase>): ProductsPack {
        val widgetProducts = skuDetails.filter { serverProducts.skuIds.contains(it.sku) }
        val crystalsProducts = mutableListOf<PurchasableProduct<ServerCrystalsProductItem>>()
        val premiumProducts = mutableListOf<PurchasableProduct<ServerPremiumProductItem>>()
        val slotsProducts = mutableListOf<PurchasableProduct<ServerSlotsProductItem>>()
        for (widget in widgetProducts) {
            val crystalsItem = serverProducts.crystalsProducts.items.find { it.skuId == widget.sku }
            if (crystalsItem != null) {
                crystalsProducts.add(PurchasableProduct(
                        ProductSku.fromSkuDetails(widget),
                        crystalsItem,
                        purchaseList.find { it.sku == widget.sku }))

            } else {
                val premiumItem = serverProducts.premiumProducts.items.find { it.skuId == widget.sku }
                if (premiumItem != null) {
                    premiumProducts.add(PurchasableProduct(
                            ProductSku.fromSkuDetails(widget),
                            premiumItem,
                            purchaseList.find { it.sku == widget.sku }))

                } else {
                    val slotsItem = serverProducts.slotsProducts.items.find { it.skuId == widget.sku }
                    if (slotsItem != null) {
                        slotsProducts.add(PurchasableProduct(
                                ProductSku.fromSkuDetails(widget),
                                slotsItem,
                                purchaseList.find { it.sku == widget.sku }))
                    }
                }
            }
        }

        // Feature lists come from the "items" arrays in the raw server JSON, whichever SKUs Play
        // returned.
        val premiumFeatures = JSONObject(serverProducts.premiumProducts.json).getJSONArray("items").mapJsonArray { ProductFeature.of(it) }
        val slotsFeatures = JSONObject(serverProducts.slotsProducts.json).getJSONArray("items").mapJsonArray { ProductFeature.of(it) }

        // Each list is sorted by its server item's rank, lowest first.
        return ProductsPack(
                crystalsProducts.sortedWith(ProductCrystalsComparator()),
                premiumProducts.sortedWith(ProductPremiumComparator()),
                premiumFeatures,
                slotsProducts.sortedWith(ProductSlotsComparator()),
                slotsFeatures
        )
    }

    companion object {
        private const val TAG = "BillingManagerImpl"
    }
}

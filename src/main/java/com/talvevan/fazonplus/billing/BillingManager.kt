/*
 * Contract for a billing component that publishes one State, as LiveData or Flowable through
 * ResourceSource, and a separate stream of purchase events. Commands are purchase, consume,
 * connect and disconnect. State carries the connection status, goods loading flags, products and a
 * goods error. Single-purpose reducers elsewhere change the status through copy. PurchaseResult
 * has six cases: crystals, slots and premium, each with a Purchased and an OnlyConsumed variant.
 */
package com.talvevan.fazonplus.billing

import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem
import com.talvevan.fazonplus.billing.server.model.ServerPremiumProductItem
import com.talvevan.fazonplus.billing.server.model.ServerSlotsProductItem
import com.talvevan.fazonplus.interactors.ResourceSource
import android.arch.lifecycle.LiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import java.io.IOException
import unnamed.ProductsPack
import unnamed.PurchasableProduct

interface BillingManager : ResourceSource<BillingManager.State> {

    fun observePurchases(): Observable<PurchaseResult>

    fun billingState(): LiveData<State> = observeLiveData()

    /**
     * With LATEST, a slow subscriber receives only the newest state, and intermediate states are
     * dropped.
     */
    fun observeState(): Flowable<State> = observeData().toFlowable(BackpressureStrategy.LATEST)

    /** The current state, under the names the premium and slots tabs read it by. */
    val goodsState: State get() = getValue2()

    /**
     * Returns the same State as goodsState.
     */
    val lazyGoodsRegistryProvider: State get() = getValue2()

    data class State(
            val status: BillingStatus,
            val confirming: Boolean,
            val refreshingGoods: Boolean,
            val goodsLoaded: Boolean,
            val products: ProductsPack,
            val goodsUpdatedAt: Long,
            val goodsError: GoodsError
    ) {

        // True for both ConnectionError and OtherError.
        val hasGoodsError: Boolean
            get() = goodsError != GoodsError.NoError

        // A property named isGoodsLoaded would compile to a getter with the same JVM signature as
        // the function isGoodsLoaded(), so the getter is renamed. The same applies to
        // refreshingGoods below.
        val isGoodsLoaded: Boolean @JvmName("goodsLoadedFlag") get() = goodsLoaded

        val isRefreshingGoods: Boolean @JvmName("refreshingGoodsFlag") get() = refreshingGoods

        val currentGoods: ProductsPack get() = products

        // Same pack as products and currentGoods.
        val slotsGoodsRegistry: ProductsPack get() = products

        fun isGoodsLoaded() = goodsLoaded

        fun hasGoodsError() = hasGoodsError

        fun isRefreshingGoods() = refreshingGoods

        fun isConfirming() = confirming

        companion object {
            /**
             * Starting state: status NONE, all flags false, empty products, timestamp 0 and no
             * error.
             */
            val EMPTY = State(
                    BillingStatus.NONE,
                    false,
                    false,
                    false,
                    ProductsPack.EMPTY,
                    0L,
                    GoodsError.NoError
            )
        }
    }

    sealed class GoodsError {

        object NoError : GoodsError()

        /**
         * IOException is kept apart from other failures, so connection problems can be told from
         * the rest.
         */
        data class ConnectionError(val error: IOException) : GoodsError()

        data class OtherError(val error: Throwable) : GoodsError()
    }

    sealed class PurchaseResult {

        data class PurchasedCrystals(
                val product: PurchasableProduct<ServerCrystalsProductItem>
        ) : PurchaseResult()

        data class PurchasedSlots(
                val product: PurchasableProduct<ServerSlotsProductItem>
        ) : PurchaseResult()

        data class PurchasedPremium(
                val product: PurchasableProduct<ServerPremiumProductItem>
        ) : PurchaseResult()

        data class OnlyConsumedCrystals(
                val product: PurchasableProduct<ServerCrystalsProductItem>
        ) : PurchaseResult()

        data class OnlyConsumedSlots(
                val product: PurchasableProduct<ServerSlotsProductItem>
        ) : PurchaseResult()

        data class OnlyConsumedPremium(
                val product: PurchasableProduct<ServerPremiumProductItem>
        ) : PurchaseResult()
    }

    fun purchase(purchasable: PurchasableProduct<*>)

    fun consume(purchasableItem: PurchasableProduct<*>)

    fun connect()

    fun disconnect()

    enum class BillingStatus {
        NONE, OK, BILLING_UNAVAILABLE, SERVICE_UNAVAILABLE, FEATURE_NOT_SUPPORTED, ERROR, CONNECTING, OTHER
    }
}

/*
 * Stand-in for Play Billing 1.x (see BillingClient): an offered SKU, priced from the stand-in
 * store's own price table (PRICES, below: SKU -> price text and amount in micros of USD) for the
 * SKUs the stand-in server's getProducts names. A SKU the table lacks is offered without a price.
 */
package com.android.billingclient.api;

import java.util.HashMap;
import java.util.Map;

public class SkuDetails {
    private static final Map<String, Object[]> PRICES = new HashMap<>();

    static {
        PRICES.put("crystals_500", new Object[] {"$0.99", 990_000L});
        PRICES.put("crystals_3000", new Object[] {"$4.99", 4_990_000L});
        PRICES.put("premium_week", new Object[] {"$1.99", 1_990_000L});
        PRICES.put("premium_month", new Object[] {"$5.99", 5_990_000L});
        PRICES.put("slots_1", new Object[] {"$2.99", 2_990_000L});
    }

    private final String sku;
    private final String type;
    private final Object[] price;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
        this.price = PRICES.get(sku);
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price != null ? (String) price[0] : "";
    }

    public String getPriceCurrencyCode() {
        return price != null ? "USD" : "";
    }

    public long getPriceAmountMicros() {
        return price != null ? (Long) price[1] : 0L;
    }
}

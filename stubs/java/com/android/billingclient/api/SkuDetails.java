/*
 * Stand-in for Play Billing 1.x (see BillingClient): an offered SKU. The stand-in store holds no
 * price list, so the price is left blank.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return "";
    }

    public String getPriceCurrencyCode() {
        return "";
    }

    public long getPriceAmountMicros() {
        return 0L;
    }
}

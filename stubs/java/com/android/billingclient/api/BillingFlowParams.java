/* Stand-in for Play Billing 1.x (see BillingClient): what a purchase flow is for. */
package com.android.billingclient.api;

public class BillingFlowParams {
    private String sku;
    private String skuType;
    private String accountId;

    public String getSku() {
        return sku;
    }

    public String getSkuType() {
        return skuType;
    }

    public String getAccountId() {
        return accountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public Builder setAccountId(String accountId) {
            params.accountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}

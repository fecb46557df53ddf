/*
 * Stand-in for Play Billing 1.x (not served in that form; the store is not rebuilt here), with only
 * the members the app calls. The stand-in store connects, offers every SKU it is asked about (at
 * the price of its own table, see SkuDetails), and answers unpaid: a purchase flow ends as the
 * buyer's cancel, without a purchase. Only test code may put a paying buyer in place (checkout and
 * owned are package-private; a helper among the tests sets them); what such a buyer bought stays
 * owned until it is consumed.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** The buyer at the stand-in's checkout: the purchase paid for a SKU, or null when unpaid. */
    public interface Checkout {
        Purchase pay(String sku, String accountId);
    }

    /** Unpaid. Only test code replaces it. */
    static volatile Checkout checkout = (sku, accountId) -> null;

    /** Purchases the store holds as owned and not consumed yet (the store's side, device-wide). */
    static final List<Purchase> owned = new ArrayList<>();

    public static final class BillingResponse {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getSkuType()));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED, details));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (owned) {
            return new Purchase.PurchasesResult(ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED, new ArrayList<>(owned));
        }
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        Purchase paid = checkout.pay(params.getSku(), params.getAccountId());
        if (paid != null) {
            synchronized (owned) {
                owned.add(paid);
            }
        }
        List<Purchase> bought = new ArrayList<>();
        if (paid != null) {
            bought.add(paid);
        }
        main.post(() -> listener.onPurchasesUpdated(paid != null ? BillingResponse.OK : BillingResponse.USER_CANCELED, paid != null ? bought : null));
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener responseListener) {
        boolean consumed = false;
        synchronized (owned) {
            for (int i = 0; i < owned.size(); i++) {
                if (owned.get(i).getPurchaseToken().equals(purchaseToken)) {
                    owned.remove(i);
                    consumed = true;
                    break;
                }
            }
        }
        int code = !ready ? BillingResponse.SERVICE_DISCONNECTED : consumed ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        main.post(() -> responseListener.onConsumeResponse(code, purchaseToken));
    }
}

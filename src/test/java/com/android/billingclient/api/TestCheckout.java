package com.android.billingclient.api;

/**
 * Test support: the one way to the billing stand-in's paying side. Puts a paying buyer at its
 * checkout, tells whether the store still holds owned purchases, and puts it back to unpaid.
 */
public final class TestCheckout {
    private static final BillingClient.Checkout UNPAID = BillingClient.checkout;

    private TestCheckout() {
    }

    public static void pay(BillingClient.Checkout buyer) {
        BillingClient.checkout = buyer;
    }

    public static boolean ownsNothing() {
        synchronized (BillingClient.owned) {
            return BillingClient.owned.isEmpty();
        }
    }

    /** Unpaid again, and the store forgets what it held as owned. */
    public static void reset() {
        BillingClient.checkout = UNPAID;
        synchronized (BillingClient.owned) {
            BillingClient.owned.clear();
        }
    }
}

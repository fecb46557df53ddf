/* Stand-in for Tapjoy's earned-currency callback (the SDK is not served). */
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}

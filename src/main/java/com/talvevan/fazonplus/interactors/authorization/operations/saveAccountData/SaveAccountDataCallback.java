/*
 * Package-private callback in which perform may throw any Throwable and onSuccess reports
 * completion.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData;

interface SaveAccountDataCallback {
    void perform() throws Throwable;

    void onSuccess();
}

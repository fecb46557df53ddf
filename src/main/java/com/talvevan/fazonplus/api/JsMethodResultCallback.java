/*
 * A callback with one method, which receives a finished JsMethodResult.
 */
package com.talvevan.fazonplus.api;

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;

public interface JsMethodResultCallback {
    void onResult(JsMethodResult result);
}

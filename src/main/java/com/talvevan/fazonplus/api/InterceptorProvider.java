/*
 * Declares one lookup: the JsMethodResultInterceptor registered under a name.
 */
package com.talvevan.fazonplus.api;

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor;

public interface InterceptorProvider {
    JsMethodResultInterceptor getInterceptor(String name);
}

package com.solbetro.neutrinosdkcore.sdk.client.engine;

public interface JsEngineManager {

    String buildInjectionCode(Class<?>... wrapperClasses);

    void checkHash(JsEngine engine);

    String encode(JsEngine engine);

    JsEngine decode(String encodedEngine);
}

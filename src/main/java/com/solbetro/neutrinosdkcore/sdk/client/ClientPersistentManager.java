package com.solbetro.neutrinosdkcore.sdk.client;

/**
 * Key/value storage of the client; a null value removes the key.
 */
public interface ClientPersistentManager {

    void put(String key, String value);

    String get(String key, String defValue);
}

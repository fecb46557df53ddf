package com.solbetro.neutrinosdkcore.sdk.client.staff;

/**
 * Client state kept beside the engine in the persistent storage, as a string with no ';'.
 */
public interface ClientCore {
    String toStringView();

    void fillFromStringView(String stringView);
}

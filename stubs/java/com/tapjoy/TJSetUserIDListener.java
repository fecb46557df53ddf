/* Stand-in for Tapjoy's set-user-id callback (the SDK is not served). */
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String error);
}

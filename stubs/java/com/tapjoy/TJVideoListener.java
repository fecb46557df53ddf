/* Stand-in for Tapjoy's video callback (the SDK is not served). */
package com.tapjoy;

public interface TJVideoListener {
    void onVideoStart();

    void onVideoComplete();

    void onVideoError(int errorCode);
}

/*
 * Stand-in for Tapjoy's placement (the SDK is not served): a request succeeds with no content,
 * so there is never anything to show.
 */
package com.tapjoy;

public class TJPlacement {
    private final TJPlacementListener listener;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    public void requestContent() {
        listener.onRequestSuccess(this);
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {
    }
}

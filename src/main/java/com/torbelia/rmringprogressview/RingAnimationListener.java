/*
 * Declares one no-argument callback for listeners to implement.
 */
package com.torbelia.rmringprogressview;

public interface RingAnimationListener {
    void onAnimationEnd();
}

/*
 * Stand-in for the Tapjoy SDK (not served; its offer-wall service is not rebuilt here). It
 * connects at once, accepts any user id, and hands out placements that never have content: the
 * offer wall offers nothing.
 */
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    private static volatile boolean connected;

    public static boolean isConnected() {
        return connected;
    }

    public static void setDebugEnabled(boolean enabled) {
    }

    public static void connect(Context context, String sdkKey) {
        connected = true;
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        connected = true;
        listener.onConnectSuccess();
    }

    public static void setUserLevel(int level) {
    }

    public static void setUserID(String userId) {
    }

    public static void setUserID(String userId, TJSetUserIDListener listener) {
        listener.onSetUserIDSuccess();
    }

    public static void setVideoListener(TJVideoListener listener) {
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }
}

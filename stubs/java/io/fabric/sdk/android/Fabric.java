/*
 * Stand-in for Fabric (the Fabric SDK is not served, and its crash service is not rebuilt here):
 * with() starts nothing; the kits report to the device log on their own.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}

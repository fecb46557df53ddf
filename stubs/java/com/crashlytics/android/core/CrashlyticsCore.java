/*
 * Stand-in for Crashlytics' core kit (not served): a kit handed to Fabric.with, with no members.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
}

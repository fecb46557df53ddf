/*
 * Callback pair that signals when a sync starts and when it stops.
 */
package com.talvevan.fazonplus.managers;

public interface SyncCallback {
    void onSyncStart();

    void onSyncStop();
}

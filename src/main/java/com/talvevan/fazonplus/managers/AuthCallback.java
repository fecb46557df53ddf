/*
 * Callback pair that reports whether an authentication attempt succeeded or failed.
 */
package com.talvevan.fazonplus.managers;

public interface AuthCallback {
    void onAuthSuccess();
    void onAuthFailure();
}

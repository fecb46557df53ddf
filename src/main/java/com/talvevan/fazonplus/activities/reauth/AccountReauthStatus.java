/*
 * The four values returned by the status provider given to MvpReauthView.
 */
package com.talvevan.fazonplus.activities.reauth;

public enum AccountReauthStatus {
    PROGRESS,
    SUCCESS,
    DEFAULT,
    FAILURE
}

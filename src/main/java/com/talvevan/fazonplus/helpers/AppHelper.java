/*
 * Marker interface with no members; AppHelperFactory is what produces instances.
 */
package com.talvevan.fazonplus.helpers;

public interface AppHelper {
}

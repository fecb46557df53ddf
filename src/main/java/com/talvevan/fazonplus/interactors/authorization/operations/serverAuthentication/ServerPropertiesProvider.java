/*
 * Loads a NamespacedServerAuthentication from a single String argument.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication;

public interface ServerPropertiesProvider {
    NamespacedServerAuthentication loadProperties(String str);
}

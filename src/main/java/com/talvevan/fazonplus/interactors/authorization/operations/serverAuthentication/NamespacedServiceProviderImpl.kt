package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication

import com.talvevan.fazonplus.gainersettings.GainingService

/**
 * Gives the cookie manager of a stored account: its cookies live in the gaining service under the
 * account's namespace.
 */
class NamespacedServiceProviderImpl(private val gainingService: GainingService) : ServerPropertiesProvider {

    override fun loadProperties(namespace: String) = NamespacedServerAuthentication(namespace, gainingService)
}

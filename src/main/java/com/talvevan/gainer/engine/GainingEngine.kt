package com.talvevan.gainer.engine

import com.talvevan.gainer.model.GSNamespace
import com.talvevan.gainer.model.GSUserGainingParams

/**
 * Starts, stops and updates the gaining of the service's namespaces.
 */
interface GainingEngine {
    fun startGaining(params: GSUserGainingParams)
    fun stopGaining(namespace: GSNamespace)
    fun updateGaining(params: GSUserGainingParams)
    fun stopAll()
}

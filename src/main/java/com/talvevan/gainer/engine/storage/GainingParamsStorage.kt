package com.talvevan.gainer.engine.storage

import com.talvevan.gainer.model.GSNamespace
import com.talvevan.gainer.model.GSUserGainingParams

/**
 * The params of the gaining that runs, kept so that it is restored when the service restarts.
 */
interface GainingParamsStorage {
    fun saveParams(namespace: GSNamespace, params: GSUserGainingParams)
    fun removeParams(namespace: GSNamespace)
    fun clear()
    fun getAllParams(): Map<GSNamespace, GSUserGainingParams>
}

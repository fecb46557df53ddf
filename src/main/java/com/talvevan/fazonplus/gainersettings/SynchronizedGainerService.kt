package com.talvevan.fazonplus.gainersettings

import com.talvevan.gainer.model.GSNamespace
import com.talvevan.gainer.model.GSUserGainingParams
import com.talvevan.gainer.service.IGainingService

/**
 * The bound gaining service as GainingSettings; calls go through one at a time.
 */
class SynchronizedGainerService(private val service: IGainingService) : GainingSettings {
    @Synchronized override fun getValue(key: String, defValue: String): String = service.getValue(key, defValue)
    @Synchronized override fun removeKey(key: String) = service.removeKey(key)
    @Synchronized override fun clear() = service.clear()
    @Suppress("UNCHECKED_CAST")
    @Synchronized override fun getSettingsMap(namespace: String): Map<String, String> = service.getSettingsMap(namespace) as Map<String, String>
    @Synchronized override fun setParams(params: GSUserGainingParams) = service.setParams(params)
    @Synchronized override fun applyParams(params: GSUserGainingParams) = service.applyParams(params)
    @Synchronized override fun setNamespace(namespace: GSNamespace) = service.setNamespace(namespace)
    @Synchronized override fun count(): Int = service.count()
    @Synchronized override fun reset() = service.reset()
    @Synchronized override fun saveSetting(key: String, value: String, namespace: String) = service.saveSetting(key, value, namespace)
}

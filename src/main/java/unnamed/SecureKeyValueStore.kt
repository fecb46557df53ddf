/*
 * Adapts a SecureStorage to ClientPersistentManager.
 */
package unnamed

import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager

class SecureKeyValueStore(
        private val storage: SecureStorage
) : ClientPersistentManager {

    /**
     * Calls are synchronized on this instance; a null key makes put do nothing and get return
     * null.
     */
    @Synchronized
    override fun put(key: String?, value: String?) {
        key ?: return
        storage.put(key, value)
    }

    @Synchronized
    override fun get(key: String?, defVal: String?): String? {
        key ?: return null
        return storage.get(key, defVal)
    }
}

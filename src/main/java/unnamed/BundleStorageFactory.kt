package unnamed

import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage

/**
 * Source of the one storage that holds the state of the accounts bundle.
 */
interface BundleStorageFactory {

    fun getStorage(): ValueStorage<AccountsBundleState>
}

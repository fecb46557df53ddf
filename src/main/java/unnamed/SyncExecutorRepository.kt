package unnamed

import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache
import com.talvevan.fazonplus.repositories.common.valueStorage.PaperValueStorage
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorageDelegate
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import java.util.concurrent.ExecutorService

/**
 * Holds an ExecutorService and scheduler provider. Caching comes from ReferenceCache with Any keys
 * and values.
 */
class SyncExecutorRepository (
	private val schedulersProvider: RxSourceProvider,
	private val syncExecutor: ExecutorService
) : SyncExecutor, BundleStorageFactory,
	ReferenceCache<Any, Any>() {

	/**
	 * One storage per process: the file write and the delegate both run on the shared sync
	 * executor, in the data model version the value storages use.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun getStorage(): ValueStorage<AccountsBundleState> = get(BOOK_NAME) {
		ValueStorageDelegate(
				PaperValueStorage<AccountsBundleState>(BOOK_NAME, 131, syncExecutor),
				schedulersProvider.ioScheduler,
				schedulersProvider.ui,
				syncExecutor
		)
	} as ValueStorage<AccountsBundleState>

	companion object {
		private const val BOOK_NAME = "storage/accounts_bundle_state"
	}
}

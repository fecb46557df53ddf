package unnamed

import com.talvevan.fazonplus.repositories.common.utils.ReferenceCache
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import java.util.concurrent.ExecutorService

/**
 * Holds an ExecutorService and scheduler provider. Caching comes from ReferenceCache with Any keys
 * and values.
 */
class SyncExecutorRepository (
	private val schedulersProvider: RxSourceProvider,
	private val syncExecutor: ExecutorService
) : SyncExecutor,
	ReferenceCache<Any, Any>()

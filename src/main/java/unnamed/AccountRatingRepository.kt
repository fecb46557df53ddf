package unnamed

import com.talvevan.fazonplus.model.AccountRating
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import utils.KOptional
import io.reactivex.Observable

class AccountRatingRepository(
	private val storage: ValueStorage<AccountRating>,
	private val schedulers: RxSourceProvider
) : AccountRatingSource {

	/**
	 * Reads storage on the IO scheduler and rewraps each value as com.talvevan KOptional. Results
	 * are delivered on the UI scheduler.
	 */
	override fun observeRating(): Observable<KOptional<AccountRating>> = storage
		.observeWithStart()
		.subscribeOn(schedulers.ioScheduler)
		.map(KOptionalMapper)
		.observeOn(schedulers.ui)
}

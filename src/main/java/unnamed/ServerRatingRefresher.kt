package unnamed

import com.talvevan.fazonplus.interactors.useCases.ExecuteWithArgsUseCase
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import io.reactivex.Completable

class ServerRatingRefresher(
	private val userMessagesBus: UserMessagesBus,
	private val getMethodUseCase: ExecuteWithArgsUseCase
) : CompletableTask {

	/**
	 * Runs "getRatingFromServer". Every failure is reported to the message bus before
	 * resubscribing.
	 */
	override fun runAction(): Completable = getMethodUseCase
		.execute(method = "getRatingFromServer")
		.retry { t ->
			userMessagesBus.reportError(
				err = t,
				blockKey = "gaining"
			)
			// Always true, so it retries without limit. It finishes only on success or disposal.
			true
		}
}

package unnamed

import com.talvevan.fazonplus.interactors.useCases.ExecuteWithArgsUseCase
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import io.reactivex.Completable

class LocalRatingRefresher(
	private val userMessagesBus: UserMessagesBus,
	private val getMethodUseCase: ExecuteWithArgsUseCase
) : CompletableAction {

	/**
	 * Runs "getRating". Every failure is reported to the message bus before resubscribing.
	 */
	override fun performAction(): Completable = getMethodUseCase
		.execute(method = "getRating")
		.retry { t ->
			userMessagesBus.reportError(
				err = t,
				blockKey = "gaining"
			)
			// Always true, so it retries without limit. It finishes only on success or disposal.
			true
		}

	companion object
}

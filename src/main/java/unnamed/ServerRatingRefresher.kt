package unnamed

import com.talvevan.fazonplus.interactors.useCases.ExecuteWithArgsUseCase
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class ServerRatingRefresher(
	private val userMessagesBus: UserMessagesBus,
	private val getMethodUseCase: ExecuteWithArgsUseCase
) : CompletableTask {

	/**
	 * Runs "getRatingFromServer". Every failure is reported to the message bus 2 s after it
	 * happened, before resubscribing.
	 */
	override fun runAction(): Completable = getMethodUseCase
		.execute(method = "getRatingFromServer")
		.onErrorResumeNext { t: Throwable -> Completable.timer(2, TimeUnit.SECONDS).andThen(Completable.error(t)) }
		.retry { t ->
			userMessagesBus.reportError(
				err = t,
				blockKey = "gaining"
			)
			// Always true, so it retries without limit, 2 s after each failure. It finishes only
			// on success or disposal.
			true
		}
}

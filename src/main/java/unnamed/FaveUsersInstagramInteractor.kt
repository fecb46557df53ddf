/*
 * Removes a favourite user by ID as a Completable; the disposal checks skip the removal or the
 * terminal signal once the subscriber has disposed.
 */
package unnamed

import com.talvevan.fazonplus.repositories.FaveUsersRepository
import io.reactivex.Completable

class FaveUsersInstagramInteractor (
	private val faveUsersRepository: FaveUsersRepository
) : CompletableStringAction {

	override fun sendAction(instagramID: String) = Completable.create { emitter ->
		try {
			if (emitter.isDisposed) return@create
			faveUsersRepository.removeFaveUser(instagramID)
			if (emitter.isDisposed) return@create
			emitter.onComplete()
		} catch (t: Throwable) {
			if (emitter.isDisposed) return@create
			emitter.onError(t)
		}
	}
}

/*
 * Holds the add-favourite-user flow as relays for the current step, the loaded user, a progress
 * flag and one-off messages, each exposed as a stream observed on the main scheduler. handleLink
 * cleans the typed link into a user name and either reuses the loaded user or fetches it, moving
 * to USER_LOADED. confirm stores that user through faveUsersInteractor in a coroutine and then
 * emits FINISH, while handleBack steps back or exits. saveState and restoreState keep the step
 * ordinal and the user id, and the user is reloaded from cache only. onCleared ends both the Rx
 * subscriptions and the coroutine job.
 */
package com.talvevan.fazonplus.activities.addFaveUser

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.content.Context
import android.os.Bundle
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.interactors.GetInstagramUserInfoRequest
import com.talvevan.fazonplus.model.RichUserMessage
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.launch
import unnamed.StateRestorable
import java.io.IOException

class AddFaveUserModel(application: Application) : AndroidViewModel(application), StateRestorable {
	private val instagramUserInteractor = ComponentsManagerImpl.getSettings().getInstagramUserInfoInteractor()
	private val schedulers = ComponentsManagerImpl.getAppComponent().getRxSourceProvider()
	private val config = ComponentsManagerImpl.getAppComponent().getCoroutinesPools()
	private val faveUsersInteractor = ComponentsManagerImpl.getSettings().getFaveUsersInteractor()
	private val disposables = CompositeDisposable()
	private val job = Job()

	/**
	 * The behavior relays replay their latest value to new subscribers; messageRelay is a publish
	 * relay, so a message sent while nobody listens is lost.
	 */
	private val stepRelay: BehaviorRelay<Step> = BehaviorRelay.createDefault(Step.NONE)
	private val loadedUserRelay: BehaviorRelay<LoadedUser> = BehaviorRelay.createDefault(LoadedUser.NONE)
	private val progressRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
	private val messageRelay: PublishRelay<RichUserMessage> = PublishRelay.create()

	/**
	 * distinctUntilChanged stops repeats of the same step from reaching a subscriber.
	 */
	val stepStream = stepRelay.observeOn(schedulers.mainScheduler).distinctUntilChanged()
	val loadedUserStream = loadedUserRelay.observeOn(schedulers.mainScheduler).distinctUntilChanged()
	val progressStream = progressRelay.observeOn(schedulers.mainScheduler).distinctUntilChanged()
	val messageStream = messageRelay.observeOn(schedulers.mainScheduler)

	/** The streams under the names the two steps' fragments read them by. */
	val userProgress get() = progressStream
	val loadedUser get() = loadedUserStream

	private fun getAppContext(): Context = getApplication<Application>()

	override fun restoreState(bundle: Bundle) {
		super.restoreState(bundle)
		// Restore relies on the enum order being the same as when saved; a missing key makes
		// getInt return 0, which is EXIT, and a number with no matching constant makes first
		// throw.
		stepRelay.accept(enumValues<Step>().first { it.ordinal == bundle.getInt(KEY_STEP) })
		if (bundle.containsKey(KEY_USER_ID)) {
			val userId = bundle.getString(KEY_USER_ID)!!
			// The user is read from cache only; on failure both relays fall back to NONE, so the
			// UI returns to the link step instead of confirming with no user.
			disposables.add(instagramUserInteractor
					.execute(GetInstagramUserInfoRequest(userId, useOnlyCache = true))
					.subscribe({ entity ->
						loadedUserRelay.accept(LoadedUser.OBJECT(entity))
					}, {
						stepRelay.accept(Step.NONE)
						loadedUserRelay.accept(LoadedUser.NONE)
					}))
		}
	}

	override fun saveState(bundle: Bundle) {
		super.saveState(bundle)
		// The step is always saved; the user id is saved only when a user is loaded.
		bundle.putInt(KEY_STEP, stepRelay.value!!.ordinal)
		(loadedUserRelay.value as? LoadedUser.OBJECT)?.entity?.let {
			bundle.putString(KEY_USER_ID, it.id)
		}
	}

	fun confirm() {
		if (stepRelay.value != Step.USER_LOADED)
			return

		(loadedUserRelay.value as? LoadedUser.OBJECT)?.let {
			// Running on job lets onCleared cancel it. FINISH is emitted only if addFaveUser
			// returns; any throwable becomes a toast and leaves the step at USER_LOADED.
			launch(config.getCoroutineContext() + job) {
				try {
					faveUsersInteractor.addFaveUser(it.entity)
					stepRelay.accept(Step.FINISH)
				} catch (e: Throwable) {
					messageRelay.accept(RichUserMessage.toast(getAppContext().getString(R.string.msg_something_went_wrong)))
				}
			}
		}
	}

	fun handleBack() {
		// USER_LOADED goes back to NONE; NONE, FINISH and EXIT all map to EXIT.
		stepRelay.accept(when (stepRelay.value) {
			Step.USER_LOADED -> Step.NONE
			else -> Step.EXIT
		})
	}

	fun handleLink(link: String) {
		// Input is ignored while a lookup is in flight.
		if (progressRelay.value == true)
			return

		// Strip the Instagram URL parts so only the bare user name remains
		val punctuation =
				link.replace("https://instagram.com/", "")
						.replace("http://instagram.com/", "")
						.replace("www.instagram.com/", "")
						.replace("instagram.com/", "")
						.replace(" ", "")
						.replace("@", "")
						.replace("/", "")
		val loadedUser = loadedUserRelay.value
		if (loadedUser is LoadedUser.OBJECT) {
			// A name equal to the loaded user's shortLink reuses that user with no request; any
			// other name clears the old user first.
			if (loadedUser.entity.shortLink == punctuation) {
				stepRelay.accept(Step.USER_LOADED)
				loadedUserRelay.accept(loadedUser)
				return
			} else
				loadedUserRelay.accept(LoadedUser.NONE)
		}
		// doOnTerminate clears the progress flag after either success or error.
		progressRelay.accept(true)
		disposables.add(instagramUserInteractor
				.execute(GetInstagramUserInfoRequest(punctuation,
						refreshProfile = true,
						invalidatePosts = true,
						skipErrors = true))
				.subscribeOn(schedulers.ioScheduler)
				.observeOn(schedulers.mainScheduler)
				.doOnTerminate { progressRelay.accept(false) }
				.subscribe({
					loadedUserRelay.accept(LoadedUser.OBJECT(it))
					stepRelay.accept(Step.USER_LOADED)
				}, {
					// OtherJsMethodResultException with data shows a message built from that data,
					// or the generic toast if ofRaw returns null; IOException shows the connection
					// error; everything else shows the generic toast.
					if (it is OtherJsMethodResultException) {
						if (it.result.data != null)
							RichUserMessage.ofRaw(it.result.data)?.let {
								messageRelay.accept(it)
							} ?: messageRelay.accept(RichUserMessage.toast(getAppContext().getString(R.string.msg_something_went_wrong)))
						else
							messageRelay.accept(RichUserMessage.toast(getAppContext().getString(R.string.msg_something_went_wrong)))
					} else if (it is IOException)
						messageRelay.accept(RichUserMessage.toast(getAppContext().getString(R.string.msg_connection_error)))
					else
						messageRelay.accept(RichUserMessage.toast(getAppContext().getString(R.string.msg_something_went_wrong)))
					// Every failure resets to NONE so the link step is shown again.
					loadedUserRelay.accept(LoadedUser.NONE)
					stepRelay.accept(Step.NONE)
				}))
	}

	override fun onCleared() {
		super.onCleared()
		disposables.dispose()
		job.cancel()
	}

	/**
	 * Saved state stores ordinals, so reordering these constants changes what a stored number
	 * means.
	 */
	enum class Step {
		EXIT,
		NONE,
		USER_LOADED,
		FINISH
	}

	sealed class LoadedUser {
		object NONE : LoadedUser()
		/**
		 * Data-class equality lets loadedUserStream drop a re-sent equal user.
		 */
		data class OBJECT(val entity: InstagramUserInfoEntity) : LoadedUser()
	}

	companion object {
		/**
		 * The prefix keeps these bundle keys apart from other keys in the same Bundle.
		 */
		private const val PREFIX = "com.talvevan.fazonplus.activities.addFaveUser.AddFaveUserModel"

		private val KEY_USER_ID = "${PREFIX}_instagram_user_id"
		private val KEY_STEP = "${PREFIX}_step"
	}
}

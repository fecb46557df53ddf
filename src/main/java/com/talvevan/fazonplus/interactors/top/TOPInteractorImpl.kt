/*
 * Keeps the state of a ranked user list and drives three flows on it: loading the list, rechecking
 * a profile banner, and following listed users. Each flow claims a flag in the shared state under
 * the object lock, then runs a coroutine on one dedicated thread, tied to the application
 * component's job, that calls the API and writes results back through updateState. Follow requests
 * are queued: each coroutine waits for the volatile followInProgress flag before calling the API,
 * and all of them also share followJob so they can be cancelled together. The thread is closed
 * when the component reports shutdown.
 */
package com.talvevan.fazonplus.interactors.top

import com.torbelia.scout.Scout
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.interactors.StateStore
import com.talvevan.fazonplus.interactors.StateStoreFactory
import com.talvevan.fazonplus.interactors.StateProvider
import com.talvevan.fazonplus.interactors.updateState
import com.talvevan.fazonplus.interactors.top.useCases.LanguageUseCase
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.top.FakeUserBanner
import com.talvevan.fazonplus.model.top.TOPPrice
import com.talvevan.fazonplus.model.top.TOPUser
import com.talvevan.fazonplus.model.top.TOPWorkerProperties
import com.talvevan.fazonplus.storages.top.FollowRelationDao
import com.talvevan.fazonplus.storages.top.FollowRelationEntity
import com.talvevan.fazonplus.storages.top.isFollowing
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.getBooleanOrNull
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.newSingleThreadContext
import kotlinx.coroutines.experimental.reactive.awaitFirst
import kotlinx.coroutines.experimental.yield
import java.io.IOException
import java.util.concurrent.CancellationException
import unnamed.TopUserDTO
import unnamed.optJSONObject
import unnamed.parseJsonArray

class TOPInteractorImpl(private val api: Api,
                        private val account: AccountInfo,
                        private val followedUsersDAO: FollowRelationDao,
                        private val userMessagesBus: UserMessagesBus,
                        private val userMessagesManager: ExtendedUserMessagesBus,
                        private val lifecycle: AppComponent,
                        private val entitiesUpdater: JsMethodResultCallback,
                        private val analitica: AnalyticsTracker,
                        private val getSelectedTOPUserLanguageUseCase: LanguageUseCase,
                        stateHolderFactory: StateStoreFactory)

    : TopInteractor,
        StateProvider<TopInteractor.State>,
        AppComponent.Listener {

    /**
     * Registers for shutdown callbacks so onShutdown can close the coroutine thread.
     */
    init {
        lifecycle.addListener(this)
    }

    /**
     * Starts from the default state; every flow below reads and replaces this holder's state.
     */
    override val stateHolder: StateStore<TopInteractor.State> = stateHolderFactory.createStateStore(TopInteractor.State.defaultState)

    /**
     * Read again on each access, so each follow relation gets the time at which it was stored.
     */
    private val nowMillis: Long

        get() = System.currentTimeMillis()

    /**
     * Read from the current state, so it uses the worker properties from the most recent
     * successful refresh.
     */
    private val delayMillis: Long

        get() = stateHolder.state.workerProperties.delayMillis

    /**
     * All coroutines run on this one thread, so their state updates never run in parallel with
     * each other.
     */
    private val scope = newSingleThreadContext("TOP-pool")

    /**
     * Parent of every follow coroutine; it is replaced after cancellation so that later follows do
     * not start already cancelled.
     */
    @Volatile private var followJob = Job()
    /**
     * Lets only one follow call run at a time; queued coroutines poll it every 200 ms.
     */
    @Volatile private var followInProgress: Boolean = false

    override fun onShutdown() {
        try {
            scope.close()
        } catch (t: Throwable) { }

    }

    @Synchronized override fun refresh() {
        // A refresh already in progress is left alone, so repeated calls do not start parallel
        // loads.
        if (stateHolder.state.dataStatus == TopInteractor.TopDataStatus.REFRESHING) return

        stateHolder.updateState { it.copy(dataStatus = TopInteractor.TopDataStatus.REFRESHING) }

        launch(scope + lifecycle.job) {
            try {

                // Suspends until the language source emits, and the loaded list is requested for
                // that language.
                val language = getSelectedTOPUserLanguageUseCase.language.awaitFirst()

                val result = api.getTop(language.languageKey)
                // The raw result is passed on before its status is checked, so the receiver sees
                // failed results too.
                entitiesUpdater.onResult(result)
                val topData = result.data

                if (!result.isOk) {
                    throw OtherJsMethodResultException(result)
                }

                val prices = parseJsonArray(topData.getJSONArray("prices")) { json -> TOPPrice.of(json) }

                val newStatuses = mutableMapOf<String, TOPUser.FollowStatus>()

                val properties = TOPWorkerProperties.of(topData.getJSONObject("workerProperties"))

                val topUsers = parseJsonArray(topData.getJSONArray("users")) { json -> TopUserDTO.of(json) }
                        .map { json ->
                            TOPUser(json.userName,
                                    json.shortLink,
                                    json.avatarUrl,
                                    json.languageKey,
                                    json.hash,
                                    json.instagramId,
                                    json.millisRemains,
                                    json.gotFollowers,
                                    json.crystalsReward,
                                    json.rank,
                                    json.addedByUser == account.serverId,
                                    json.languageKey.equals(language.languageKey, true))
                        }

                val banner = optJSONObject(topData, "fakeUserBanner")
                        ?.let { FakeUserBanner.of(it) }


                // The list keeps rank order: for example, ranks 3, 1, 2 are shown as 1, 2, 3. The
                // prices are also sorted by their own rank.
                stateHolder.updateState {
                    // statuses of the users shown so far, carried over to the reloaded list
                    val previousStatuses = stateHolder.state.users.map { pair -> pair.first.instagramID to pair.second }.toMap()
                    it.copy(users = topUsers
                            .map { descriptor ->
                                val followed = followedUsersDAO.isFollowing(
                                        account.siteId,
                                        descriptor.instagramID)
                                // Statuses are chosen in this order: the account itself, then the
                                // descriptor's friend flag, then a follow relation stored locally.
                                // Otherwise the status from the previous list is kept, for example
                                // SUBSCRIBING during a pending follow. A user who is new to the
                                // list gets ALLOWED.
                                descriptor to when {
                                    descriptor.instagramID == account.siteId -> TOPUser.FollowStatus.YOU
                                    descriptor.friend -> TOPUser.FollowStatus.YOUR_FRIEND
                                    followed -> {
                                        newStatuses[account.siteId] = TOPUser.FollowStatus.SUBSCRIBED
                                        TOPUser.FollowStatus.SUBSCRIBED
                                    }
                                    else -> previousStatuses[descriptor.instagramID] ?: TOPUser.FollowStatus.ALLOWED
                                }
                            }
                            .sortedBy { it.first.rank } ,
                            dataStatus = TopInteractor.TopDataStatus.LOADED,
                            workerProperties = properties,
                            prices = prices.sortedBy { it.rank },
                            banner = banner)
                }

            } catch (t: Throwable) {
                // Network errors, API result errors and cancellation are expected, so only other
                // failures are logged as fatal.
                if (t !is IOException && t !is OtherJsMethodResultException && t !is CancellationException) {
                    analitica.logFatal(t)
                }

                if (t !is CancellationException) {
                    userMessagesBus.reportError("top", t)
                }

                // After a failure, a list that was loaded earlier stays shown as LOADED, and an
                // empty one goes back to NOT_LOADED.
                stateHolder.updateState {
                    it.copy(dataStatus = if (it.users.isEmpty()) {
                        TopInteractor.TopDataStatus.NOT_LOADED
                    } else {
                        TopInteractor.TopDataStatus.LOADED
                    })
                }
            }
        }

    }

    /**
     * Maps the numeric result code of a follow call. fromCode(6) gives LIMIT, and an unknown code
     * such as 42 falls back to UNSPECIFIED.
     */
    enum class FollowAPIResult(private val code: Int) {
        OK (0),
        ALREADY_FOLLOWED (1),
        REPORTED_PARSE_ERROR(2),
        REPORTED_BROKEN(3),
        REPORTED_ALREADY_FOLLOWING(4),
        TOO_EARLY(5),
        LIMIT(6),
        EXHAUSTED(7),
        CORRUPTED_HASH(8),
        EXPIRED_HASH(9),
        UNTRUSTED_HASH(10),
        CORRUPTED_RESULT(11),
        INVALID_SECURE_TOKEN(12),
        EMPTY_PROFILE(13),

        UNSPECIFIED(-1);

        companion object {
            fun fromCode(code: Int) = values().firstOrNull { it.code == code } ?: UNSPECIFIED
        }
    }

    @Synchronized override fun refreshProfileState() {
        // Runs only while a banner is shown and no recheck is already running.
        if (stateHolder.state.profileStateRefreshing || stateHolder.state.banner == null) return

        updateState { state -> state.copy(profileStateRefreshing = true) }

        launch(scope + lifecycle.job) {
            try {

                val jsMethodResult = api.callFunction("recheckFakeStatus")

                if (!jsMethodResult.isOk) {
                    throw OtherJsMethodResultException(jsMethodResult)
                }

                val banner = optJSONObject(jsMethodResult.data, "fakeUserBanner")?.let { FakeUserBanner.of(it) }

                // Clears earlier messages in the "top" channel once the recheck has succeeded.
                userMessagesManager.dismiss("top")

                // When the server returns no banner, the whole list is reloaded as well as the
                // banner being cleared.
                if (banner == null) {
                    refresh()
                }

                updateState { state -> state.copy(banner = banner, profileStateRefreshing = false) }

            } catch (t: Throwable) {

                updateState { state -> state.copy(profileStateRefreshing = false) }

                // a cancelled job stops here
                yield()

                if (t is CancellationException) return@launch

                userMessagesBus.reportError("top", t)

                // Unlike refresh, API result errors are also logged as fatal here, and only
                // IOException is not.
                if (t !is IOException) {
                    analitica.logFatal(t)
                }
            }
        }
    }

    @Synchronized override fun follow(user: TOPUser) {

        // The account cannot follow itself.
        if (user.instagramID == account.siteId) return

        val userPair = stateHolder.state.users.firstOrNull { it.first.instagramID == user.instagramID }

        // Only a listed user in ALLOWED state can be followed, so a user already SUBSCRIBING or
        // SUBSCRIBED is not requested twice.
        if (userPair == null || userPair.second != TOPUser.FollowStatus.ALLOWED) return

        val subscribingUsers = stateHolder.state.users.count { it.second == TOPUser.FollowStatus.SUBSCRIBING }

        // At most 30 users can be SUBSCRIBING at once, and further taps are ignored until one
        // finishes.
        if (subscribingUsers == 30) return

        // Marked SUBSCRIBING at once, before the queued coroutine gets its turn.
        stateHolder.updateState {
            it.copy(users = it.users.replaceFirstMatching(
                    { pair -> pair.first.instagramID == user.instagramID },
                    { pair -> pair.copy(second = TOPUser.FollowStatus.SUBSCRIBING) }))
        }

        // Adding followJob to the context lets interruptAllFollowJobs cancel every queued or
        // running follow at once.
        launch(scope + lifecycle.job + followJob) {

            while (followInProgress) {
                delay(200)
            }

            followInProgress = true

            val _delayMillis = delayMillis

            // Spaces out the calls by the server's delay plus 50 ms: with delayMillis 1000, the
            // coroutine waits 1050 ms before calling.
            if (_delayMillis > 0) delay(_delayMillis + 50)

            var shouldInterruptOtherFollowJobs = false

            try {

                val result = api.followTopUser(user.shortLink, user.hash)

                // Read before the result code is checked, so the catch block below can act on it
                // even when the call failed.
                shouldInterruptOtherFollowJobs = result.data?.getBooleanOrNull("shouldInterruptOtherFollowJobs") ?: false

                Scout.info("TopInteractorImpl", { "Результат подписки в ТОПе[$user]: $result" })

                entitiesUpdater.onResult(result)

                val topAPIFollowResult = FollowAPIResult.fromCode(result.resultCode)

                when (topAPIFollowResult) {

                    FollowAPIResult.OK,
                    FollowAPIResult.REPORTED_ALREADY_FOLLOWING,
                    FollowAPIResult.ALREADY_FOLLOWED -> {

                        // Storing the relation with a timestamp lets a later refresh mark this
                        // user SUBSCRIBED through isFollowing.
                        followedUsersDAO.insertRelation(FollowRelationEntity(user.instagramID, account.siteId, nowMillis))

                        stateHolder.updateState {
                            it.copy(users = it.users.replaceFirstMatching(
                                    { pair -> pair.first.instagramID == user.instagramID },
                                    { pair -> pair.copy(second = TOPUser.FollowStatus.SUBSCRIBED) }))
                        }

                        if (topAPIFollowResult == FollowAPIResult.REPORTED_ALREADY_FOLLOWING
                                || topAPIFollowResult == FollowAPIResult.ALREADY_FOLLOWED) {
                            // The user still ends up SUBSCRIBED, but is told the follow had
                            // already been made.
                            userMessagesManager.showNotice(R.string.src_top_msg_followed_before, "top")
                        }
                    }

                    else -> throw OtherJsMethodResultException(result)

                }

            } catch (t: Throwable) {

                // Any failure, including result codes outside the three accepted ones, puts the
                // user back to ALLOWED so they can be tried again.
                userMessagesBus.reportError("top", t)

                stateHolder.updateState {
                    it.copy(users = it.users.map { pair ->
                        if (pair.first.instagramID == user.instagramID) {
                            pair.copy(second = TOPUser.FollowStatus.ALLOWED)
                        } else {
                            pair
                        }
                    })
                }

                // A network error, or the server's flag, stops the whole queue instead of letting
                // the remaining follows fail one by one.
                if (t is IOException || shouldInterruptOtherFollowJobs) {

                    interruptAllFollowJobs()

                }

            }

            // Gives the turn to the next waiting follow coroutine.
            followInProgress = false
        }
    }

    /**
     * loadTop, selectUser and clearSelection only forward to refresh, follow and
     * refreshProfileState.
     */
    override fun loadTop() = refresh()

    override fun selectUser(user: TOPUser) = follow(user)

    override fun clearSelection() = refreshProfileState()

    /**
     * Cancels all follow coroutines, installs a fresh parent job, frees the follow turn and sets
     * every SUBSCRIBING user back to ALLOWED.
     */
    private fun interruptAllFollowJobs() {
        followJob.cancel()
        followJob = Job()
        followInProgress = false
        stateHolder.updateState {
            it.copy(users = it.users.map { pair ->
                if (pair.second == TOPUser.FollowStatus.SUBSCRIBING) {
                    pair.copy(second = TOPUser.FollowStatus.ALLOWED)
                } else {
                    pair
                }
            })
        }
    }

    /**
     * Returns the receiver itself when nothing matches. Otherwise it returns a copy in which only
     * the first match is transformed.
     */
    private fun <T> List<T>.replaceFirstMatching(predicate: (T) -> Boolean, transform: (T) -> T): List<T> {

        val index = indexOfFirst(predicate)

        if (index < 0) return this

        val mutable = toMutableList()
        mutable[index] = transform(mutable[index])

        return mutable
    }

    companion object

}

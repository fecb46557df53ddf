/*
 * Fetches points for each user in the bundle with a single server function call and saves every
 * entry whose user matches a local account into that account's points storage. execute wraps the
 * blocking runLoad in a Completable that works on the io scheduler and delivers on the ui
 * scheduler. Any error goes to the errors handler before subscribers see it. runLoad calls the
 * function in the last account's namespace and matches entries to accounts by server id.
 */
package com.talvevan.fazonplus.interactors

import android.annotation.SuppressLint
import com.talvevan.fazonplus.factories.ApiFactory
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Completable

class BundleUsersPointsLoader(
    private val accountsRepository: AccountsRepository,
    private val apiFactory: ApiFactory,
    private val errorsHandler: ErrorsHandler,
    private val userPointsStorageFactory: UserPointsRepository2,
    private val schedulersProvider: RxSourceProvider
): VoidActionInteractor {
    override fun execute(): Completable {
        return Completable.create { emitter ->
                try {
                    // If the subscriber is already gone, the blocking load is skipped, and after
                    // the load no completion is signalled.
                    if (emitter.isDisposed) return@create
                    runLoad()
                    if (emitter.isDisposed) return@create
                    emitter.onComplete()
                } catch (e: Throwable) {
                    // Errors raised after disposal are dropped instead of being emitted to a
                    // subscriber that has gone away.
                    if (emitter.isDisposed) return@create
                    emitter.onError(e)
                }
            }
            .doOnError(errorsHandler.errorConsumer)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.ui)
    }

    @SuppressLint("LongLogTag")
    private fun runLoad() {
        apiFactory.createNamespacedApi(accountsRepository.lastAccount.namespace).callFunction("getBundleUsersPoints").let {
            if (it.isOk) {
                val usersArray = it.data.getJSONArray("bundleUsersPoints")
                val usersCount = usersArray.length()
                for (i in 0 until usersCount) {
                    val rawUserData = usersArray.getJSONObject(i)
                    val serverId = rawUserData.getLong("userId")
                    // Entries with a userId that matches no stored account are skipped without
                    // error. If two accounts share a serverId, only the first one gets the points.
                    val user = accountsRepository.allAccounts.firstOrNull { it.serverId == serverId }
                    if (user != null) {
                        val storage = userPointsStorageFactory.getStorage(user.namespace)
                        storage.store(UserPoints.ofRaw(rawUserData))
                    }
                }
            } else {
                // A result that is not ok becomes an exception, and execute turns it into onError.
                throw OtherJsMethodResultException(it)
            }
        }
    }
}

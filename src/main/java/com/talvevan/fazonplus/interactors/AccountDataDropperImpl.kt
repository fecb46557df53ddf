/*
 * Deletes or forgets stored account data, either for all accounts or for a list of namespaces.
 * Each public entry point runs its work synchronously through runWithProgress, which posts a
 * blocking-dialog show event on the RxBus before the work and a hide event after it when
 * showDialog is true. In both the all-account and the namespace paths the current account is
 * handled last, after every other account. If getCurrentAccount returns null, no per-account step
 * runs at all. dropAllData is the asynchronous form of dropAll: it runs on the io scheduler, turns
 * any error into Unit and delivers on the main scheduler.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.repositories.common.valueStorage.dropBlocking
import android.annotation.SuppressLint
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.dorteza.android.AppContext
import com.torbelia.rxbus.RxBus
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.interactors.operation.AccountSessionStore
import com.talvevan.fazonplus.managers.Preferences
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.storages.posts.PostsDao
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Observable
import unnamed.BlockingDialogEvent
import io.reactivex.functions.Function

class AccountDataDropperImpl(
    private val schedulersProvider: RxSourceProvider,
    private val rxBus: RxBus,
    private val accountsRepository: AccountsRepository,
    private val accountsBundleRepository: AccountsBundleRepositoryProvider,
    private val dropAccountDataOperation: AccountSessionStore,
    private val appPreferencesManager: Preferences,
    private val analitica: AnalyticsTracker,

    private val instagramUserInfoDAO: InstagramUserInfoDao,
    private val postsDAO: PostsDao
) : DropAllDataInteractor {

    override fun dropNamespace(namespace: String, showDialog: Boolean) =
        dropNamespaces(listOf(namespace), showDialog)

    override fun forgetNamespace(namespace: String, showDialog: Boolean) =
        deactivateNamespaces(listOf(namespace), showDialog)

    /**
     * Cookies are cleared first, then every stored account is passed to storeAccount with the
     * current one last, and the bundle storage is dropped whether or not a current account exists.
     */
    override fun dropAll(showDialog: Boolean) = runWithProgress(showDialog) {
        clearCookies()
        accountsRepository.getCurrentAccount()?.let { accountInfo ->
            accountsRepository.getAllAccounts().forEach { other ->
                if (accountInfo.namespace != other.namespace) {
                    dropAccountDataOperation.storeAccount(other)
                }
            }
            dropAccountDataOperation.storeAccount(accountInfo)
        }
        accountsBundleRepository.dropBlocking()

        // The catch absorbs any failure of deleteAll, so one failing table neither stops the
        // other delete nor reaches the caller.
        try { instagramUserInfoDAO.deleteAll() } catch (e: Throwable) {}
        try { postsDAO.deleteAll() } catch (e: Throwable) {}
    }

    override fun forgetAll(showDialog: Boolean) = runWithProgress(showDialog) {
        accountsRepository.getCurrentAccount()?.let { accountInfo ->
            accountsRepository.getAllAccounts().forEach { other ->
                if (accountInfo.namespace != other.namespace) {
                    dropAccountDataOperation.removeAccount(other)
                }
            }
            dropAccountDataOperation.removeAccount(accountInfo)
        }
    }

    /**
     * For namespaces ["a", "b"] with current "b", this calls storeAccountId("a") and then
     * removeAccountId("b"); a list without the current namespace never calls removeAccountId.
     */
    fun dropNamespaces(namespaces: List<String>, showDialog: Boolean) = runWithProgress(showDialog) {
        accountsRepository.getCurrentAccount()?.let { accountInfo ->

            namespaces.forEach { namespace ->
                if (namespace != accountInfo.namespace) {
                    dropAccountDataOperation.storeAccountId(namespace)
                }
            }

            if (namespaces.any { it == accountInfo.namespace }) {
                dropAccountDataOperation.removeAccountId(accountInfo.namespace)
            }
        }

        // The bundle storage is dropped only when no accounts remain after the steps above.
        if (accountsRepository.getAllAccounts().isEmpty()) {
            accountsBundleRepository.dropBlocking()
        }
    }

    /**
     * Every listed namespace goes to removeAccountId, with the current one last; a duplicated
     * current namespace is still removed only once, because it is checked with any instead of in
     * the loop.
     */
    fun deactivateNamespaces(namespaces: List<String>, showDialog: Boolean) = runWithProgress(showDialog) {
        accountsRepository.getCurrentAccount()?.let { accountInfo ->

            namespaces.forEach { namespace ->
                if (namespace != accountInfo.namespace) {
                    dropAccountDataOperation.removeAccountId(namespace)
                }
            }

            if (namespaces.any { it == accountInfo.namespace }) {
                dropAccountDataOperation.removeAccountId(accountInfo.namespace)
            }
        }
    }

    /**
     * With showDialog true, dialog events come both from withLoadingState and from runWithProgress
     * inside dropAll, so two show and two hide events are posted.
     */
    override fun dropAllData(showDialog: Boolean): Observable<Unit> =
        single { dropAll(showDialog) }.toObservable()
            .subscribeOn(schedulersProvider.ioScheduler)
            .onErrorReturn(IgnoreErrors)
            .withLoadingState(showDialog)
            .observeOn(schedulersProvider.mainScheduler)

    /**
     * doFinally posts the hide event on completion, error or disposal.
     */
    private fun Observable<Unit>.withLoadingState(showDialog: Boolean): Observable<Unit> =
        if (showDialog) {
            doOnSubscribe { rxBus.post(BlockingDialogEvent(true)) }
                .doFinally { rxBus.post(BlockingDialogEvent(false)) }
        } else {
            this
        }

    /**
     * The action runs on the caller's thread; any blocking work inside it blocks that thread.
     */
    private fun runWithProgress(showDialog: Boolean, action: () -> Unit) {
        if (showDialog) {
            rxBus.post(BlockingDialogEvent(true))
        }
        action()
        if (showDialog) {
            rxBus.post(BlockingDialogEvent(false))
        }
    }

    @SuppressLint("LongLogTag")
    private fun clearCookies() {
        try {

            // Cookies are cleared only when isSoundEnabled is false; otherwise this method does
            // nothing.
            if (!appPreferencesManager.isSoundEnabled) {
                // CookieSyncManager.getInstance throws unless createInstance has been called
                // first, so the order here matters.
                CookieSyncManager.createInstance(AppContext.getAppContext())
                CookieManager.getInstance().removeAllCookie()
                CookieManager.getInstance().removeSessionCookie()
                CookieSyncManager.getInstance().sync()

                // CookieManager.flush exists only from API 21 on.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().flush()
                }
            }
        } catch (t: Throwable) {
            // The error is logged and not rethrown, so dropAll goes on with the account steps.
            analitica.logFatal(t)
        }
    }

    /**
     * Maps any error to Unit, so the stream emits Unit and completes instead of failing.
     */
    private object IgnoreErrors : Function<Throwable, Unit> {
        override fun apply(throwable: Throwable): Unit = Unit
    }

    companion object
}

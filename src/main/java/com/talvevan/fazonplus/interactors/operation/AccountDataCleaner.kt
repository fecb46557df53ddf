/*
 * Wipes and switches locally stored per-account data. The two account-level operations, storing
 * and removing, run under one lock that every instance shares, so concurrent calls from different
 * threads do not interleave. Storing an account first wipes its data, then selects it in the
 * accounts repository and removes it from the gaining service. Wiping clears each per-namespace
 * storage and deletes the user-info and post records keyed by the account's short link. Every step
 * goes through a helper that runs it on the CPU pool, blocks until it ends and swallows its
 * errors, so steps run strictly in order and a failing step never stops later ones.
 */
package com.talvevan.fazonplus.interactors.operation

import com.talvevan.fazonplus.repositories.common.valueStorage.drop
import android.annotation.SuppressLint
import com.talvevan.fazonplus.gainersettings.GainingService as GainingService2
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.suspects.SuspectsDAOHolder
import com.talvevan.fazonplus.repositories.AccountRatingRepository
import com.talvevan.fazonplus.repositories.CrystalsTransferTransactionsRepository
import com.talvevan.fazonplus.repositories.FeedRepository2
import com.talvevan.fazonplus.repositories.InviterStatsRepository2
import com.talvevan.fazonplus.repositories.KarmaStateRepository2
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository2
import com.talvevan.fazonplus.repositories.NamespacedOrdersRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository2
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.storages.posts.PostsDao
import com.talvevan.fazonplus.storages.users.InstagramUserInfoDao
import com.talvevan.fazonplus.utils.CoroutineUtils
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.runBlocking

class AccountDataCleaner(
        private val accountsRepository: AccountsRepository,
        private val userPointsStorageFactory: UserPointsRepository2,
        private val userAccessLevelPropertiesStorageFactory: UserAccessLevelRepository,
        private val feedStorageFactory: FeedRepository2,
        private val ordersStorageFactory: NamespacedOrdersRepository,
        private val energyStatisticsStorageFactory: KarmaStatisticsRepository2,
        private val gainingServiceHelper: GainingService2,
        private val suspectsDAOFactory: SuspectsDAOHolder,
        private val karmaStateStorageFactory: KarmaStateRepository2,
        private val inviterStatsStorageFactory: InviterStatsRepository2,
        private val crystalsTransferTransactionsStorageFactory: CrystalsTransferTransactionsRepository,
        private val accountRatingStorageFactory: AccountRatingRepository,
        private val instagramUserInfoDAO: InstagramUserInfoDao,
        private val postsDAO: PostsDao
) : AccountSessionStore {
    companion object {
        /**
         * Held in the companion, so one lock guards every instance; it is reentrant, which lets
         * storeAccount call removeAccount while already holding it without deadlocking.
         */
        private val accessLock = ReentrantLock()
    }

    override fun storeAccountId(namespace: String) {
        // An unknown id makes the lookup return null, and then nothing is wiped or selected.
        accountsRepository.getAccountById(namespace)
                ?.let { storeAccount(it) }
    }

    override fun storeAccount(account: AccountInfo) {
        accessLock.withLock {
            // The account's old data is wiped before it is selected, all within the same hold of
            // the lock.
            removeAccount(account)

            runInBackground {
                accountsRepository.selectAccount(account)
            }

            runInBackground {
                gainingServiceHelper.removeUser(account.namespace)
            }
        }
    }

    override fun removeAccountId(namespace: String) {
        // An unknown namespace makes the lookup return null, and no data is touched.
        accountsRepository.getAccountById(namespace)
                ?.let { removeAccount(it) }
    }

    override fun removeAccount(account: AccountInfo) {
        accessLock.withLock {
            // Most stores below are keyed by this namespace; the user-info and post records are
            // keyed by the account's short link instead.
            val namespace = account.namespace

            runInBackground {
                userPointsStorageFactory.getStorage(namespace).clear()
            }
            runInBackground {
                userAccessLevelPropertiesStorageFactory.getStorage(namespace).clear()
            }
            runInBackground {
                instagramUserInfoDAO.deleteByShortLink(account.shortLink)
            }
            runInBackground {
                postsDAO.deletePostsBefore(account.shortLink)
            }
            runInBackground {
                feedStorageFactory.getStorage(namespace).clear()
            }
            runInBackground {
                ordersStorageFactory.getStorage(namespace).clear()
            }
            runInBackground {
                energyStatisticsStorageFactory.getStorage(namespace).clear()
            }
            runInBackground {
                inviterStatsStorageFactory.getStorage(namespace).clear()
            }
            runInBackground {
                crystalsTransferTransactionsStorageFactory.getStorage(namespace).clear()
            }
            runInBackground {
                karmaStateStorageFactory.getStorage(namespace).clear()
            }
            runInBackground {
                suspectsDAOFactory[namespace].drop()
            }
            runInBackground {
                accountRatingStorageFactory.getStorage(namespace).drop()
            }
        }
    }

    // Runs the block on the CPU pool and waits for it; any failure is ignored.
    @SuppressLint("LongLogTag")
    private fun runInBackground(block: () -> Unit) {
        // The outer catch covers anything thrown by runBlocking or join itself rather than by the
        // block.
        try {
            runBlocking {
                // Joining inside runBlocking makes the caller wait until the block finishes, so
                // successive calls run one after another, never in parallel.
                launch(CoroutineUtils.cpuPool) {
                    try {
                        // Caught here so the coroutine completes normally and join returns.
                        block()
                    } catch (t: Throwable) {
                        // Ignored.
                    }
                }.join()
            }
        } catch (t: Throwable) {
            // Ignored.
        }
    }
}

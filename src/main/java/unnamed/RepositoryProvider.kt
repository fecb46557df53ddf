/*
 * Gathers eight ready-made repositories behind getters and builds two account- or API-bound
 * repositories on demand. The eight arrive through the constructor, and each getter returns the
 * same stored instance every time, so all callers share it. The two create methods instead
 * construct a new object on each call from the arguments given and store nothing.
 */
package unnamed

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.repositories.AccountsBundleRepository
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryImpl
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider
import com.talvevan.fazonplus.repositories.CrystalsTransferRepository
import com.talvevan.fazonplus.repositories.IdentifierSource
import com.talvevan.fazonplus.repositories.FeedRepository
import com.talvevan.fazonplus.repositories.InviterStatsRepository
import com.talvevan.fazonplus.repositories.KarmaStateRepository
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository
import com.talvevan.fazonplus.repositories.OrdersPackRepository
import com.talvevan.fazonplus.repositories.ServerKeyProviderImpl
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository

class RepositoryProvider(
    private val userPointsRepository: UserPointsRepository,
    private val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
    private val feedRepository: FeedRepository,
    private val ordersRepository: OrdersPackRepository,
    private val energyStatisticsRepository: KarmaStatisticsRepository,
    private val inviterStatsRepository: InviterStatsRepository,
    private val crystalsTransferTransactionsRepository: CrystalsTransferRepository,
    private val karmaStateRepository: KarmaStateRepository
) {
    fun getUserPointsRepository(): UserPointsRepository {
        return userPointsRepository
    }

    fun getUserAccessLevelPropertiesRepository(): UserAccessLevelPropertiesRepository {
        return userAccessLevelPropertiesRepository
    }

    fun getFeedRepository(): FeedRepository {
        return feedRepository
    }

    fun getOrdersRepository(): OrdersPackRepository {
        return ordersRepository
    }

    /**
     * Returns the KarmaStatisticsRepository kept in the field named energyStatisticsRepository, so
     * the getter name follows the field rather than the type.
     */
    fun getEnergyStatisticsRepository(): KarmaStatisticsRepository {
        return energyStatisticsRepository
    }

    fun getInviterStatsRepository(): InviterStatsRepository {
        return inviterStatsRepository
    }

    fun getCrystalsTransferTransactionsRepository(): CrystalsTransferRepository {
        return crystalsTransferTransactionsRepository
    }

    fun getKarmaStateRepository(): KarmaStateRepository {
        return karmaStateRepository
    }

    /**
     * Each call wraps the given account in a fresh ServerKeyProviderImpl, exposed only as an
     * IdentifierSource, so two calls with one account yield two separate objects.
     */
    fun createAccountRepository(account: AccountInfo): IdentifierSource {
        return ServerKeyProviderImpl(account)
    }

    /**
     * Builds a new AccountsBundleRepositoryImpl from the api and delegate passed in and uses none
     * of this provider's fields; the caller supplies the AccountsBundleRepositoryProvider.
     */
    fun createApiRepository(api: Api, delegate: AccountsBundleRepositoryProvider): AccountsBundleRepository {
        return AccountsBundleRepositoryImpl(api, delegate)
    }
}

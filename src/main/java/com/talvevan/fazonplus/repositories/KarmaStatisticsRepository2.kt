/*
 * Value storage provider for KarmaStatistics, adding no members of its own.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.user.energy.KarmaStatistics
import com.talvevan.fazonplus.repositories.common.valueRepository.NamedValueStorageProvider

interface KarmaStatisticsRepository2 : NamedValueStorageProvider<KarmaStatistics>

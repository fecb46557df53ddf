/*
 * Value storage provider for InviterStats, adding no members of its own.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.InviterStats
import com.talvevan.fazonplus.repositories.common.valueRepository.NamedValueStorageProvider

interface InviterStatsRepository2 :
    NamedValueStorageProvider<InviterStats>

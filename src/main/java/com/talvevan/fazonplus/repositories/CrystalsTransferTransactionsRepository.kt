/*
 * Declares the crystals-transfer transactions repository as a named value storage provider for
 * that model.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.CrystalsTransferTransactions
import com.talvevan.fazonplus.repositories.common.valueRepository.NamedValueStorageProvider

interface CrystalsTransferTransactionsRepository : NamedValueStorageProvider<CrystalsTransferTransactions>

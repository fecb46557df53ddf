/*
 * Wraps the transaction created by a successful crystal transfer.
 */
package com.talvevan.fazonplus.interactors.transfer

import com.talvevan.fazonplus.model.transferCrystals.CrystalsTransferTransaction

data class TransferCrystalsResult(
    val transfer: CrystalsTransferTransaction
)

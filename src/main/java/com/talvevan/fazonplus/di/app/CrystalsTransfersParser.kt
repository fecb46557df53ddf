/*
 * Turns a JSONObject into CrystalsTransferTransactions and fills the parser slot of
 * CrystalsTransfersRepository.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.model.CrystalsTransferTransactions
import org.json.JSONObject
import unnamed.ViewAction

/**
 * Holds no state; the result comes straight from CrystalsTransferTransactions.of.
 */
class CrystalsTransfersParser : ViewAction<JSONObject, CrystalsTransferTransactions> {
    /**
     * invoke only forwards to parse, so calling the parser as a function or through parse gives
     * the same result.
     */
    override operator fun invoke(p1: JSONObject): CrystalsTransferTransactions {
        return this.parse(p1)
    }

    fun parse(p1: JSONObject): CrystalsTransferTransactions {
        return CrystalsTransferTransactions.of(p1)}
}

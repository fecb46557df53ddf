package com.talvevan.fazonplus.interactors.transfer;

import io.reactivex.o;

/**
 * Sends amount to shouldBeUserId; the outcome arrives as a TransferCrystalsResult.
 */
public interface TransferInteractor {

    o<TransferCrystalsResult> transfer(String shouldBeUserId, int amount);

}

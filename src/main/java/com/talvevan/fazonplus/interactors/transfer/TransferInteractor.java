package com.talvevan.fazonplus.interactors.transfer;

import io.reactivex.Single;

/**
 * Declares a crystals transfer of an int amount to a user id, which answers once through a Single.
 */
public interface TransferInteractor {

    Single<TransferCrystalsResult> transfer(String shouldBeUserId, int amount);

}

/*
 * Declares entering a TOP by id as a Completable, plus the fields an entry request carries.
 */
package com.talvevan.fazonplus.interactors.top

import io.reactivex.Completable

interface EnterTOPInteractor {
    fun enterTop(topId : Long) : Completable

    data class Params(
            val packageID : Long,
            val shortLink : String,
            val languageKey : String
    )
}

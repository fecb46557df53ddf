package com.talvevan.fazonplus.interactors

import io.reactivex.Observable

/**
 * Drops what the app stores for its accounts: every account (logout, a failed re-auth, a lost
 * bundle), one namespace, or only their data (forget). showDialog puts a blocking dialog up while
 * it runs.
 */
interface DropAllDataInteractor {

    /** Drops every account's data on the io scheduler; errors are swallowed. */
    fun dropAllData(showDialog: Boolean = true): Observable<Unit>

    fun dropAll(showDialog: Boolean = false)

    fun dropNamespace(namespace: String, showDialog: Boolean = false)

    fun forgetNamespace(namespace: String, showDialog: Boolean = false)

    fun forgetAll(showDialog: Boolean = false)
}

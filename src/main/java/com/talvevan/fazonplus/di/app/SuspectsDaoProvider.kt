/*
 * Returns the suspects DAO of the database that SuspectsDatabase.factory gives for this context
 * and namespace, looked up again on every get call.
 */
package com.talvevan.fazonplus.di.app

import android.content.Context
import com.talvevan.fazonplus.model.suspects.SuspectsDAOHolder
import com.talvevan.fazonplus.model.suspects.SuspectsDatabase

class SuspectsDaoProvider(private val context: Context) : SuspectsDAOHolder {
    override fun get(namespace: String) =
        SuspectsDatabase.factory
            .get(context, namespace)
            .suspectsDAO()
}

/*
 * Builds the server identifier by putting "FR" in front of the account's serverId.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.account.AccountInfo

class ServerKeyProviderImpl(private val account: AccountInfo) : IdentifierSource {
	override fun getIdentifier(): String { return "FR" + account.serverId }
}

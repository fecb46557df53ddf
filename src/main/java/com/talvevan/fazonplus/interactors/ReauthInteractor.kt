/*
 * Declares a reauthentication service whose progress is an immutable State mapping account ids to
 * statuses. Each with* method returns a copy with one account's status replaced and leaves the
 * original State untouched.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.account.AccountInfo

interface ReauthInteractor : ResourceSource<ReauthInteractor.State> {
    enum class AccountStatus { SUCCESS, FAILURE, PROGRESS, NOTHING }
    data class State(val statuses: Map<Long, AccountStatus>, val allSuccess: Boolean) {
        fun hasSuccess() = statuses.any { it.value == AccountStatus.SUCCESS }
        fun hasProgress() = statuses.any { it.value == AccountStatus.PROGRESS }

        /**
         * Ids absent from the map count as NOTHING, so isProgress, isSuccess and isFailure all
         * return false for them.
         */
        fun getStatus(id: Long) = statuses[id] ?: AccountStatus.NOTHING
        fun getAccountStatus(account: AccountInfo) = getStatus(account.id)

        /**
         * allSuccess compares the SUCCESS count with accountsCount: with 3 accounts and two
         * already SUCCESS, adding the third gives 3 == 3, so true.
         */
        fun withSuccess(account: AccountInfo, accountsCount: Int) = withPutSuccess(account).let {
            val successCount = it.statuses.values.count { it  == AccountStatus.SUCCESS }
            it.copy(allSuccess = accountsCount == successCount)
        }

        private fun withPutSuccess(account: AccountInfo): State {
            val newStatuses = statuses.toMutableMap().apply { put(account.id, AccountStatus.SUCCESS) }
            return copy(statuses = newStatuses)
        }
        fun isAllSuccess() = allSuccess
        fun isAnySuccess() = hasSuccess()
        fun isProgress(id: Long) = getStatus(id) == AccountStatus.PROGRESS
        fun isSuccess(id: Long) = getStatus(id) == AccountStatus.SUCCESS
        fun isFailure(id: Long) = getStatus(id) == AccountStatus.FAILURE
        /**
         * withFailure and withProgress keep the existing allSuccess value as it was.
         */
        fun withFailure(account: AccountInfo): State {
            val newStatuses = statuses.toMutableMap().apply { put(account.id, AccountStatus.FAILURE) }
            return copy(statuses = newStatuses)
        }
        fun withProgress(account: AccountInfo): State {
            val newStatuses = statuses.toMutableMap().apply { put(account.id, AccountStatus.PROGRESS) }
            return copy(statuses = newStatuses)
        }

        companion object {
            @JvmField
            val EMPTY = State(emptyMap(), false)
        }
    }

    /**
     * Reads the current State through ResourceSource.getValue2.
     */
    fun getState(): State = getValue2()
    fun reauthAccount(account: AccountInfo, keepAccount: Boolean)
    fun getAccounts(): List<AccountInfo>
}

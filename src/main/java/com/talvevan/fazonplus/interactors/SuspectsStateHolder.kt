/*
 * Immutable state of punishment statuses, keyed by user server id, together with a running karma
 * reward sum, and a holder that exposes it as a resource source with add and clear. Each
 * with-method copies the map and returns a new State, leaving the receiver unchanged.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.model.suspects.SuspectEntity

interface SuspectsStateHolder : ResourceSource<SuspectsStateHolder.State> {
    data class State(
            val statusMap: Map<Long, PunishmentStatus>,
            val karmaRewardSum: Int
    ) {
        /**
         * A user is available unless its entry is PendingStatus or PUNISHED. Ids missing from the
         * map count as available.
         */
        fun isAvailable(userServerId: Long) = !isPunished(userServerId) && !isPending(userServerId)
        private fun isPending(userServerId: Long) = statusMap[userServerId] == PunishmentStatus.PendingStatus
        private fun isPunished(userServerId: Long) = statusMap[userServerId] is PunishmentStatus.PUNISHED

        fun withoutUsers(userServerIds: List<Long>): State {
            val newStatusMap = statusMap.toMutableMap()
            userServerIds.forEach { newStatusMap.remove(it) }
            return this.copy(statusMap = newStatusMap)
        }

        fun withUpdates(
                punished: Map<Long, Int>,
                nothing: List<Long>,
                karmaRewardIncreaseSum: Int
        ): State {
            val newStatusMap = statusMap.toMutableMap()
            // Punished entries overwrite existing ones, and ids in nothing are removed afterwards,
            // so an id in both lists ends up absent. For example, {1: Pending} with punished {1:
            // 5}, sum 10 and increase 3 gives {1: PUNISHED(5)} and sum 13.
            punished.forEach { newStatusMap[it.key] = PunishmentStatus.PUNISHED(it.value) }
            nothing.forEach { newStatusMap.remove(it) }
            return this.copy(statusMap = newStatusMap, karmaRewardSum = karmaRewardSum + karmaRewardIncreaseSum)
        }

        fun withPending(userServerId: Long): State {
            val statusMap = statusMap.toMutableMap().apply { put(userServerId, PunishmentStatus.PendingStatus) }
            return this.copy(statusMap = statusMap)
        }

        /**
         * Absent ids report UnknownStatus, while isAvailable treats the same ids as available.
         */
        fun getStatus(userServerId: Long) = statusMap[userServerId] ?: PunishmentStatus.UnknownStatus

        companion object {
            val EMPTY = State(emptyMap(), 0)
        }
    }

    sealed class PunishmentStatus {
        object PendingStatus : PunishmentStatus()
        object UnknownStatus: PunishmentStatus()
        data class PUNISHED(
                val karmaPenalty: Int
        ) : PunishmentStatus()
    }

    fun add(suspect: SuspectEntity)
    fun clear()
}

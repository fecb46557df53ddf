/*
 * Declares the suspects contract: updating and refreshing the list, streaming following and
 * not-following counts, reporting or checking suspects, and reading them one at a time, as a count
 * or paged for display.
 */
package com.talvevan.fazonplus.repositories

import android.arch.lifecycle.LiveData
import com.talvevan.fazonplus.model.suspects.SuspectEntity
import android.arch.paging.PagedList

interface SuspectsRepository {

    /**
     * statuses maps Long ids to a per-entry outcome, and karmaRewardSum gives one summed value for
     * the whole report.
     */
    data class ReportSuspectsResult(val statuses: Map<Long, ReportSuspectStatus>, val karmaRewardSum: Int)

    sealed class ReportSuspectStatus {
        data class OK(val karmaPenalty: Int): ReportSuspectStatus()
        object SkippedStatus: ReportSuspectStatus()
        object FailedStatus: ReportSuspectStatus()
    }

    /**
     * UNKNOWN is a third outcome beside following or not following, so callers must handle it on
     * its own.
     */
    enum class CheckSuspectResult {
        FOLLOWING,
        NOT_FOLLOWING,
        UNKNOWN,
    }

    @Suppress("RedundantSuspendModifier")
    suspend fun updateSuspects()
    fun observeFollowingCount(): io.reactivex.Flowable<Int>
    fun observeNotFollowingCount(): io.reactivex.Flowable<Int>
    fun refresh()
    fun reportSuspects(suspects: List<SuspectEntity>): ReportSuspectsResult
    fun checkSuspect(suspect: SuspectEntity): CheckSuspectResult
    fun removeSuspect(id: Int)
    fun clearAll()
    fun clearCache()
    fun getSuspectsCount(): Int
    /**
     * Results come as LiveData of a PagedList, so observers receive the pages instead of getting a
     * direct list.
     */
    fun getSuspectsPaged(offset: Int, limit: Int): LiveData<PagedList<SuspectEntity>>
    fun getSuspect(id: Long): SuspectEntity?
}

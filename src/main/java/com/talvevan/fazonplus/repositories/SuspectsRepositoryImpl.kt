/*
 * Keeps a local table of suspects in step with the server through the Api and SuspectsDAO.
 * updateSuspects pages server data into the DAO, using the cursor kept on the last stored row, and
 * the paged list and count flows read that data back. checkSuspect classifies one suspect and may
 * write it back as detected or broken. removeSuspect refreshes broken rows, and reportSuspects
 * sends a batch and then marks each row punished or deletes it. A lifetime from
 * ServerPropertiesRepository sets the cutoff that cleanup and paging use, and every non-OK Api
 * result is thrown as OtherJsMethodResultException.
 */
package com.talvevan.fazonplus.repositories

import android.arch.lifecycle.LiveData

import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.model.mappers.SuspectDTO2SuspectEntityMapper
import com.talvevan.fazonplus.model.suspects.SuspectEntity
import com.talvevan.fazonplus.model.suspects.SuspectsDAO
import com.talvevan.fazonplus.model.suspects.SuspectsPackDTO
import com.talvevan.fazonplus.repositories.SuspectsRepository.CheckSuspectResult
import com.talvevan.fazonplus.repositories.SuspectsRepository.ReportSuspectStatus
import com.talvevan.fazonplus.repositories.SuspectsRepository.ReportSuspectsResult
import com.talvevan.fazonplus.repositories.SuspectsRepository.ReportSuspectStatus.FailedStatus
import com.talvevan.fazonplus.repositories.SuspectsRepository.ReportSuspectStatus.OK
import com.talvevan.fazonplus.repositories.SuspectsRepository.ReportSuspectStatus.SkippedStatus
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException

import io.reactivex.Flowable

import kotlinx.coroutines.experimental.yield

import unnamed.CoroutinesPoolsProvider
import android.arch.paging.LivePagedListBuilder
import android.arch.paging.PagedList

/**
 * Holds no mutable state of its own, so every stored change goes through suspectsDAO and every
 * server exchange goes through api.
 */
internal class SuspectsRepositoryImpl(
    private val api: Api,
    private val analitica: AnalyticsTracker,
    private val suspectsDAO: SuspectsDAO,
    private val suspectsDTO2SuspectEntityMapper: SuspectDTO2SuspectEntityMapper,
    private val serverPropertiesRepository: ServerPropertiesRepository,
    private val coroutinesPoolsProvider: CoroutinesPoolsProvider
) : SuspectsRepository {

    companion object

    /**
     * The cutoff is now minus the server-given lifetime. For example, now at 1,000,000 ms and a
     * lifetime of 300,000 ms give 700,000, which is passed to the DAO's paging and cleanup
     * queries.
     */
    private fun getSuspectCutoffMillis(): Long =
        getNowMillis() - getSuspectLifeTimeMillis()

    private fun getNowMillis(): Long =
        System.currentTimeMillis()

    /**
     * Reads the current server property on each call, so a changed lifetime takes effect at the
     * next cutoff computed.
     */
    private fun getSuspectLifeTimeMillis(): Long =
        serverPropertiesRepository.valueNow.suspect_life_time_millis

    /**
     * The cutoff is computed once, when this method runs, so the returned list keeps that value
     * and does not move with the clock.
     */
    override fun getSuspectsPaged(
        pageSize: Int,
        prefetch: Int
    ): LiveData<PagedList<SuspectEntity>> =
        suspectsDAO.getDeceiversLivePagedList(getSuspectCutoffMillis())
            .run {
                // With placeholders off, the list holds only loaded items, and the prefetch
                // distance sets how near the end of the loaded items the next page starts loading.
                LivePagedListBuilder(
                    this,
                    PagedList.Config.Builder()
                        .setPageSize(pageSize)
                        .setEnablePlaceholders(false)
                        .setPrefetchDistance(prefetch)
                        .build()
                ).build()
            }

    /**
     * Stale rows are expired before the download starts, and the loop then requests pages until
     * one comes back empty or says there is no next page.
     */
    override suspend fun updateSuspects() {
        suspectsDAO.cleanupOldSuspects(getSuspectCutoffMillis())
        loop@ while (true) {
            // yield lets a cancelled coroutine stop between pages and gives other coroutines on
            // the same dispatcher a turn.
            yield()
            // When the DAO has no stored row, the request starts from cursor "0".
            val continuationToken = suspectsDAO.getLastCord().run {
                this?.nextCursor ?: "0"
            }
            // A cursor stored as the text null is also sent as "0", while the log line below still
            // shows the raw stored cursor.
            val normalContinuationToken = when (continuationToken) {
                "null" -> "0"
                else -> continuationToken
            }
            val updateSuspectsJsMethodResult = api.getSuspects(normalContinuationToken)
            if (RMLogManager.isStarted()) {
                FileLogger.info(
                    "SuspectsRepositoryImpl",
                    "Результат загрузки подписчиков для проверки[$continuationToken]: $updateSuspectsJsMethodResult"
                )
            }
            when {
                updateSuspectsJsMethodResult.isOk() -> {
                    val updateSuspectsData = updateSuspectsJsMethodResult.data
                    // Each page is parsed into a DTO pack and mapped to entities before anything
                    // is written.
                    val bulkSuspectsDTO = SuspectsPackDTO.of(updateSuspectsData)
                    val bulkSuspectsEntity = suspectsDTO2SuspectEntityMapper.map(bulkSuspectsDTO)
                    // An empty page inserts nothing and ends the loop in the check below.
                    if (bulkSuspectsEntity.isNotEmpty()) {
                        suspectsDAO.insert(bulkSuspectsEntity)
                        yield()
                    }
                    // Stops on an empty page or when the DTO says there is no next page; otherwise
                    // the next pass reads the cursor from the DAO again.
                    if (!bulkSuspectsEntity.isNotEmpty() || !bulkSuspectsDTO.hasNext) {
                        break@loop
                    }
                }
                else -> {
                    // Any non-OK result aborts the sync, and the rows inserted from earlier pages
                    // stay stored.
                    throw OtherJsMethodResultException(updateSuspectsJsMethodResult)
                }
            }
        }
    }

    /**
     * The methods marked Synchronized share this instance's lock, so reads here do not interleave
     * with the refresh and cleanup done by the other synchronized methods.
     */
    @Synchronized
    override fun getSuspectsCount(): Int =
        suspectsDAO.getSuspectsCount()

    @Synchronized
    override fun getSuspect(id: Long): SuspectEntity? =
        suspectsDAO.getFirstSuspect(id)

    /**
     * Sends up to limit broken suspects for a refresh. A nonzero resultCode deletes the row, and
     * zero stores the new link and clears broken. Batch members absent from the reply are left
     * untouched.
     */
    @Synchronized
    override fun removeSuspect(limit: Int) {
        // Only the rows the DAO returns for this query are sent, at most limit of them, and with
        // none the method returns without a network call.
        val brokenSuspects = suspectsDAO.getBrokenSuspects(limit)
        if (brokenSuspects.isNotEmpty()) {
            val hashes = brokenSuspects.map {
                it.hash
            }
            val refreshSuspectsJsMethodResult = api.refreshSuspectsURLS(hashes)
            if (RMLogManager.isStarted()) {
                FileLogger.info(
                    "SuspectsRepositoryImpl",
                    "Результат рефреша данных о пользователях: $refreshSuspectsJsMethodResult"
                )
            }
            when {
                refreshSuspectsJsMethodResult.isOk() -> {
                    val refreshSuspectsData = refreshSuspectsJsMethodResult.data
                    // Each summary item must carry hash, userURL, resultCode and debugMessage,
                    // because the org.json getters throw JSONException when a key is missing.
                    val summaryArray = refreshSuspectsData.getJSONArray("summary")
                    for (pos in 0 until summaryArray.length()) {
                        val suspectJson = summaryArray.getJSONObject(pos)
                        val suspectHash = suspectJson.getString("hash")
                        val suspectUrl = suspectJson.getString("userURL")
                        val resultCode = suspectJson.getInt("resultCode")
                        val debugMessage = suspectJson.getString("debugMessage")
                        if (RMLogManager.isStarted()) {
                            FileLogger.info("SuspectsRepositoryImpl", "[$suspectUrl]: $debugMessage")
                        }
                        // The reply is matched to the local batch by hash, and if the batch holds
                        // a hash twice, the first entity wins.
                        val suspectEntity = brokenSuspects.firstOrNull { it.hash == suspectHash }
                        when (suspectEntity) {
                            null -> {
                                // A returned hash that was not in the batch is reported to
                                // analytics, and the loop goes on with the next item.
                                analitica.logFatal(IllegalStateException("Undefined hash (refreshing suspects): $suspectHash"))
                            }
                            else -> {
                                // For example, resultCode 3 deletes the row, while 0 rewrites it
                                // with the returned link and broken set to false.
                                when (resultCode != 0) {
                                    true -> {
                                        suspectsDAO.remove(suspectEntity)
                                    }
                                    else -> {
                                        suspectsDAO.update(
                                            suspectEntity.copy(
                                                profileShortLink = suspectUrl,
                                                broken = false,
                                                hash = suspectHash
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    throw OtherJsMethodResultException(refreshSuspectsJsMethodResult)
                }
            }
        }
    }

    /**
     * Passes the current cutoff to the DAO's broken-suspect cleanup; refresh, by contrast, drops
     * the whole table.
     */
    @Synchronized
    override fun clearAll() {
        suspectsDAO.cleanupBrokenSuspects(getSuspectCutoffMillis())
    }

    /**
     * Asks the server for one suspect's state by link and profile id, then maps the reply to a
     * CheckSuspectResult.
     */
    override fun checkSuspect(suspect: SuspectEntity): CheckSuspectResult {
        val checkSuspectStateJsMethodResult = api.checkSuspectStatus(
            suspect.profileShortLink,
            suspect.profileId
        )
        if (RMLogManager.isStarted()) {
            FileLogger.info(
                "SuspectsRepositoryImpl",
                "Результат проверки состояния пользователя[$suspect]: $checkSuspectStateJsMethodResult"
            )
        }
        when {
            checkSuspectStateJsMethodResult.isOk() -> {
                val checkSuspectStateData = checkSuspectStateJsMethodResult.data
                val suspectState = checkSuspectStateData.getString("suspectState")
                // A reply without suspectState makes getString throw JSONException, which leaves
                // this method without a result.
                when (suspectState) {
                    "not_following" -> {
                        // Only this branch and the broken branch below write to the DAO; following
                        // returns without changing the stored row.
                        suspectsDAO.insert(
                            suspect.copy(
                                detected = true
                            )
                        )
                        return CheckSuspectResult.NOT_FOLLOWING
                    }
                    "following" -> {
                        return CheckSuspectResult.FOLLOWING
                    }
                    "unknown", "no_such_user", "changed_url" -> {
                        // These three states write the row with broken set, the flag that
                        // removeSuspect clears after a successful refresh, and all three return
                        // UNKNOWN to the caller.
                        suspectsDAO.insert(
                            suspect.copy(
                                broken = true
                            )
                        )
                        return CheckSuspectResult.UNKNOWN
                    }
                    else -> {
                        // Any other state also returns UNKNOWN but does not touch the DAO, unlike
                        // the states above, and the raw reply is logged instead.
                        if (RMLogManager.isStarted()) {
                            FileLogger.error(
                                "SuspectsRepositoryImpl",
                                checkSuspectStateData.toString()
                            )
                        }
                        return CheckSuspectResult.UNKNOWN
                    }
                }
            }
            else -> {
                throw OtherJsMethodResultException(checkSuspectStateJsMethodResult)
            }
        }
    }

    /**
     * Reports a batch by hash and returns a status for each input, keyed by serverId, together
     * with the reward total.
     */
    override fun reportSuspects(suspects: List<SuspectEntity>): ReportSuspectsResult {
        // An empty list is rejected before any network call.
        if (suspects.isEmpty()) {
            throw IllegalArgumentException("Suspects is empty!")
        }
        val hashes = suspects.map {
            it.hash
        }
        val bulkReportSuspectsJsMethodResult = api.bulkReportSuspects(hashes)
        if (RMLogManager.isStarted()) {
            FileLogger.info(
                "SuspectsRepositoryImpl",
                "Report suspects result: $bulkReportSuspectsJsMethodResult"
            )
        }
        when {
            bulkReportSuspectsJsMethodResult.isOk() -> {
                val bulkReportSuspectsData = bulkReportSuspectsJsMethodResult.data
                // The summary object holds one penalty and one reward value for the whole batch,
                // plus a nested summary array with an item per returned hash.
                val bulkReportSuspectsSummary = bulkReportSuspectsData.getJSONObject("summary")
                val energyPenaltyForDeceiver =
                    bulkReportSuspectsSummary.getInt("energyPenaltyForDeceiver")
                val energyReward = bulkReportSuspectsSummary.getInt("energyReward")
                val suspectsResultsInformation =
                    bulkReportSuspectsSummary.getJSONArray("summary")
                // Keyed by serverId, so two inputs that share a serverId end up with a single
                // status.
                val suspectsStatuses = HashMap<Long, ReportSuspectStatus>()
                for (pos in 0 until suspectsResultsInformation.length()) {
                    val suspectResultJson = suspectsResultsInformation.getJSONObject(pos)
                    val resultCode = suspectResultJson.getInt("resultCode")
                    val debugMessage = suspectResultJson.getString("debugMessage")
                    val userHash = suspectResultJson.getString("hash")
                    // Matched by hash, and the first input with that hash wins.
                    val suspect = suspects.firstOrNull { it.hash == userHash }
                    when {
                        suspect != null -> {
                            // Code 0 stores the suspect as punished, with the penalty and the
                            // current time. Codes 1 and 2 both delete the row and give
                            // SkippedStatus. Any other code keeps the row and gives FailedStatus.
                            when (resultCode) {
                                0 -> {
                                    suspectsDAO.update(
                                        suspect.copy(
                                            punished = true,
                                            karmaPenalty = energyPenaltyForDeceiver,
                                            punishedAt = getNowMillis()
                                        )
                                    )
                                    suspectsStatuses[suspect.serverId] =
                                        OK(energyPenaltyForDeceiver)
                                }
                                1 -> {
                                    suspectsDAO.remove(suspect)
                                    suspectsStatuses[suspect.serverId] = SkippedStatus
                                }
                                2 -> {
                                    suspectsDAO.remove(suspect)
                                    suspectsStatuses[suspect.serverId] = SkippedStatus
                                }
                                else -> {
                                    if (RMLogManager.isStarted()) {
                                        FileLogger.error(
                                            "SuspectsRepositoryImpl",
                                            "Internal error for $suspect! $debugMessage"
                                        )
                                    }
                                    suspectsStatuses[suspect.serverId] = FailedStatus
                                }
                            }
                        }
                        else -> {
                            // A hash that is not in the batch is only logged and adds no status.
                            if (RMLogManager.isStarted()) {
                                FileLogger.error(
                                    "SuspectsRepositoryImpl",
                                    "Hash[$userHash] not found! $debugMessage"
                                )
                            }
                        }
                    }
                }
                // Any input that the reply did not cover is marked failed. For example, 4 suspects
                // with replies for 3 give a map of size 3, so the fourth serverId is added as
                // FailedStatus and the size becomes 4.
                if (suspectsStatuses.size != suspects.size) {
                    val missingSuspects = mutableListOf<SuspectEntity>()
                    suspects.forEach {
                        if (!suspectsStatuses.containsKey(it.serverId)) {
                            missingSuspects.add(it)
                        }
                    }
                    missingSuspects.forEach {
                        suspectsStatuses[it.serverId] = FailedStatus
                    }
                }
                // The reward counts only OK entries; failed and skipped ones add nothing. For
                // example, 3 OK suspects with energyReward 5 give 15.
                return ReportSuspectsResult(
                    statuses = suspectsStatuses,
                    karmaRewardSum = suspectsStatuses.values.count { it is OK } * energyReward
                )
            }
            else -> {
                throw OtherJsMethodResultException(
                    bulkReportSuspectsJsMethodResult
                )
            }
        }
    }

    /**
     * Drops all stored suspects through the DAO without any server call.
     */
    override fun refresh() {
        if (RMLogManager.isStarted()) {
            FileLogger.info("SuspectsRepositoryImpl", "remove all suspects")
        }
        suspectsDAO.drop()
    }

    /**
     * Both count streams come straight from the DAO's Flowables, and this class adds no mapping or
     * threading.
     */
    override fun observeFollowingCount(): Flowable<Int> =
        suspectsDAO.getSuspectsCountFlowable()

    override fun observeNotFollowingCount(): Flowable<Int> =
        suspectsDAO.getDeceiversCountFlowable()

    /**
     * Deletes through the DAO's punished-suspect removal, which acts on the rows that
     * reportSuspects marks punished for code 0.
     */
    override fun clearCache() {
        if (RMLogManager.isStarted()) {
            FileLogger.info("SuspectsRepositoryImpl", "remove punished")
        }
        suspectsDAO.removePunishedSuspects()
    }
}

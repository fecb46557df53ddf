package com.talvevan.fazonplus.model

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

/**
 * Полная информация об отчете за определенный день.
 *
 * @param totalCrystals Количество всего полученных кристаллов от приглашенных.
 * @param totalNewReferrals Количество рефералов, перешедших на Фазон, которые приглашены раньше, чем новые, и за отчетный день
 * @param aliveReferralsPercent Процент приглашений, которые стоят спариваний !повторяются
 */
data class InviterDayReport(
    val id: Long,
    val aliveReferralsPercent: Int,
    val date: Long,
    val totalCrystals: Int,
    val totalNewReferrals: Int,
    val totalReferralsByDate: Int
) : Serializable {

    companion object {
        /**
         * Мапит в объект [InviterDayReport] сериализованный в JSON объект.
         *
         * @throws JSONException если не удалось распарсить JSON
         */
        fun of(json: JSONObject) : InviterDayReport {
            // There is no @Throws here, so Java callers are not forced to catch JSONException,
            // though it can still escape.
            try {
                // Both id and date are read from "forDate". So a report's id is its day timestamp,
                // and two reports for the same day share an id.
                return InviterDayReport (
                    id = json.getLong("forDate"),
                    aliveReferralsPercent = json.getInt(("aliveReferralsPercent")),
                    date = json.getLong("forDate"),
                    totalCrystals = json.getInt("totalCrystals"),
                    totalNewReferrals = json.getInt("totalNewReferrals"),
                    totalReferralsByDate = json.getInt("totalReferralsByDate")
                )
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}

package com.talvevan.fazonplus.model

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * Данные для отображения статистики приглашения.
 *
 * @param totalCrystals Количество всего полученных кристаллов от приглашенных.
 * @param totalNewReferrals Количество рефералов
 * @param totalAvailableReferrals Количество оставшихся получаемых рефералов,
 * в пределах возможности инвайтера приглашать
 * @param aliveReferralsPercent Процент приглашений, которые стоят спариваний !повторяются
 */
data class InviterDailyReportsAggregation(
    val totalCrystals: Int,
    val totalNewReferrals: Int,
    val totalAvailableReferrals: Int,
    val aliveReferralsPercent: Int
) : Serializable {

    companion object {
        /**
         * Мапит в объект [InviterDailyReportsAggregation] сериализованный в JSON объект.
         *
         * @throws JSONException если не удалось распарсить JSON
         */
        @Throws(JSONException::class)
        fun of(json: JSONObject) : InviterDailyReportsAggregation {
            try {
                // All four keys are required. If any one is missing, the whole object fails.
                return InviterDailyReportsAggregation (
                    totalCrystals = json.getInt("totalCrystals"),
                    totalNewReferrals = json.getInt("totalNewReferrals"),
                    totalAvailableReferrals = json.getInt("totalAvailableReferrals"),
                    aliveReferralsPercent = json.getInt("aliveReferralsPercent")
                )
            } catch (e: Throwable) {
                // The full JSON is logged before rethrowing, so the failing payload can be seen.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}

/*
 * Describes a paid TOP placement read from JSON: its crystal prices, discount, rank and time on
 * display. The companion's of converts the JSON field secondsInTop into milliseconds. It stores
 * that value as millisInTop and also passes it to DurationType.of, which keeps only the largest
 * non-zero time unit. TOPPrice and every DurationType subtype are Serializable.
 */
package com.talvevan.fazonplus.model.top

import android.util.Log

import com.talvevan.fazonplus.model.JsonParser

import java.io.Serializable
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * Позиция в ТОПе с указанием стоимости размещения и времени показа.
 */
data class TOPPrice(
    val id: Long,
    /** Первоначальная цена кристаллов. */
    val crystalsPrice: Int,
    val crystalsPriceForOther: Int,
    /** Скидка. */
    val discount: Int,
    val hot: Boolean,
    /** Позиция в ТОПе. */
    val rank: Int,
    /** Время размещения в мс */
    val millisInTop: Long,
    val durationType: DurationType
) : Serializable {

    /** Тип единицы измерения времени размещения: в днях... в секундах. */
    sealed class DurationType : Serializable {

        /**
         * Count of the chosen unit, for example 3 for DAYS(3).
         */
        abstract val amount: Long

        data class DAYS(override val amount: Long) : DurationType(), Serializable

        data class HOURS(override val amount: Long) : DurationType(), Serializable

        data class MINUTES(override val amount: Long) : DurationType(), Serializable

        data class SECONDS(override val amount: Long) : DurationType(), Serializable

        companion object {

            fun of(
                millisDuration: Long
            ): DurationType {
                // Each unit is taken from what remains after the larger units. For example, 90 061
                // 000 ms gives 1 day and leaves 3 661 000 ms. That gives 1 hour and leaves 61 000
                // ms, which gives 1 minute.
                val days = TimeUnit.MILLISECONDS.toDays(millisDuration)
                val afterDays = millisDuration - TimeUnit.DAYS.toMillis(days)
                val hours = TimeUnit.MILLISECONDS.toHours(afterDays)
                val afterHours = afterDays - TimeUnit.HOURS.toMillis(hours)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(afterHours)
                // Секунды нужны только для длительности меньше минуты, поэтому считаются от всей длительности.
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisDuration)
                // Only the largest non-zero unit survives, and smaller parts are dropped, so 90
                // 061 000 ms becomes DAYS(1). A duration of 45 000 ms falls through to
                // SECONDS(45), and zero gives SECONDS(0).
                return when {
                    days > 0L -> DAYS(days)
                    hours > 0L -> HOURS(hours)
                    minutes > 0L -> MINUTES(minutes)
                    else -> SECONDS(seconds)
                }
            }

        }

    }

    companion object : JsonParser<TOPPrice> {
        override fun of(json: JSONObject): TOPPrice {
            return try {
                // The JSON field secondsInTop is read twice and multiplied by 1000 both times, so
                // millisInTop and durationType always describe the same duration.
                TOPPrice(
                    id = json.getLong("id"),
                    crystalsPrice = json.getInt("crystalsPrice"),
                    crystalsPriceForOther = json.getInt("crystalsPriceForOther"),
                    discount = json.getInt("discount"),
                    hot = json.getBoolean("hot"),
                    rank = json.getInt("rank"),
                    millisInTop = json.getLong("secondsInTop") * 1000L,
                    durationType = DurationType.of(json.getLong("secondsInTop") * 1000L)
                )
            } catch (e: Throwable) {
                // Any parse error is logged with the full JSON and rethrown, so the caller still
                // receives the original exception.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }
}

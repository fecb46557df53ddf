/*
 * Assembles a serializable feed from one JSON object by handing each part to its own of parser:
 * News and Message for each array element, and DailyBonusState for the nested object. A failure in
 * any of them reaches the catch below.
 */
package com.talvevan.fazonplus.model.user.feed

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

import unnamed.mapJsonArray

data class Feed (
        val news: List<News>,
        val messages: List<Message>,
        val dailyBonusState: DailyBonusState
    ) : Serializable {
    companion object {
        fun of(json: JSONObject) = try {
            Log.i("News", "json: $json")
            // News is reordered newest first by addedTime, so 300 comes before 100. Messages keep
            // their array order.
            Feed(
                news = json.getJSONArray("news")
                    .mapJsonArray(News.Companion::of)
                    .sortedByDescending { it.addedTime },
                messages = json.getJSONArray("privateMessages").mapJsonArray(Message.Companion::of),
                dailyBonusState = json.getJSONObject("dailyBonusState").let(DailyBonusState.Companion::of)
            )
        }  catch (e: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
            throw e
        }
    }
}

package com.talvevan.fazonplus.model.top

import android.util.Log

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * @property languageWasSpecified равен
 * - true, если юзер уже указал язык при размещении в ТОПе;
 * - false, если не указывал (в таком случае подразумевается
 *      использование системного языка при показе).
 */
data class TOPProperties(
    val language: String,
    val languageWasSpecified: Boolean
) {

    companion object {

        /**
         * Заглушка, чтобы не пришлось инициализировать объект
         * с помощью JSON.
         */
        @JvmField
        val STUB = TOPProperties(
            language = Locale.getDefault().language,
            languageWasSpecified = false
        )

        @Throws(JSONException::class)
        fun of(json: JSONObject): TOPProperties {
            // Both keys are required. Any parse failure is logged with the whole JSON and rethrown
            // unchanged.
            return try {
                TOPProperties(
                    language = json.getString("language"),
                    languageWasSpecified = json.getBoolean("languageWasSpecified")
                )
            } catch (e: Throwable) {
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }

    }

}

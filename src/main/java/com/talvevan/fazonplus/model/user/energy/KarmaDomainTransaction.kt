/*
 * Parses one domain's karma sum from JSON by reading domain and energySum, and logs the payload
 * before rethrowing any failure.
 */
package com.talvevan.fazonplus.model.user.energy

import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class KarmaDomainTransaction(
        val domain: String,
        val karma: Double
) : Serializable {

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun ofJson(json: JSONObject): KarmaDomainTransaction = try {
            KarmaDomainTransaction(
                    domain = json.getString("domain"),
                    karma = json.getDouble("energySum")
            )
        } catch (e: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
            throw e
        }
    }
}

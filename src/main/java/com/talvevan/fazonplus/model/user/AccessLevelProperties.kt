/*
 * Holds one access level's settings and builds them from JSON. The String overload of ofJSON
 * parses the text and passes the resulting JSONObject to the second overload. That overload reads
 * each key with a strict cast. Any missing key or wrongly typed value is logged and then rethrown,
 * so no partial object is ever returned.
 */
package com.talvevan.fazonplus.model.user

import android.util.Log
import org.json.JSONObject
import java.io.Serializable

/**
 * Data class whose equality and copy cover all fourteen constructor values; the derived percent
 * below is not among them.
 */
data class AccessLevelProperties(val accessLevel:Int,
                                 val delayBetweenEarnings:Int,
                                 val showAds:Boolean,
                                 val name:String,
                                 val bonusPointsAmount: Int,
                                 val rank: Int,
                                 val likeForOtherExchangeRate: Int,
                                 val viewForOtherExchangeRate: Int,
                                 val followForOtherExchangeRate: Int,
                                 val likeExchangeRate:Int,
                                 val viewExchangeRate:Int,
                                 val followExchangeRate:Int,
                                 val crystalsTransferFeePercent:Int,
                                 val referralSystemIncomeCoefficient:Float):Serializable {

    /**
     * Computed on every read and truncated toward zero, so a coefficient of 0.129 gives 12.9,
     * which becomes 12.
     */
    val referralSystemIncomePercent:Int
        get(){
            return (referralSystemIncomeCoefficient*100).toInt();
        }

    companion object {

        /**
         * A malformed string throws from the JSONObject constructor, before the other overload's
         * logging can run.
         */
        fun ofJSON(json:String): AccessLevelProperties {
            return ofJSON(JSONObject(json))
        }

        fun ofJSON(json: JSONObject): AccessLevelProperties {
            try {

                // get throws JSONException when the key is absent, and the Int cast fails if the
                // value was parsed as another type, such as 5.0 as a Double.
                val accessLevel: Int = json.get("accessLevel") as Int
                val delayBetweenEarnings:Int = json.get("delayBetweenEarnings") as Int
                // Must be a real JSON boolean; the string "true" fails the cast.
                val showAds:Boolean = json.get("showAds") as Boolean
                val name:String = json.get("name") as String
                val bonusPointsAmount: Int = json.get("bonusPointsAmount") as Int
                val rank: Int = json.get("rank") as Int
                val followForOtherExchangeRate:Int = json.get("followForOtherExchangeRate") as Int
                val likeForOtherExchangeRate:Int = json.get("likeForOtherExchangeRate") as Int
                val viewForOtherExchangeRate:Int = json.get("viewForOtherExchangeRate") as Int
                val followExchangeRate:Int = json.get("followExchangeRate") as Int
                val likeExchangeRate:Int = json.get("likeExchangeRate") as Int
                val viewExchangeRate:Int = json.get("viewExchangeRate") as Int
                val crystalsTransferFeePercent:Int = json.get("crystalsTransferFeePercent") as Int
                // parsed from text, since the JSON value may come as a Double
                val referralSystemIncomeCoefficient: Float =
                    json.get("referralSystemIncomeCoefficient").toString().toFloat()


                // Named arguments make the call independent of the constructor's parameter order,
                // which differs from the order of the reads above.
                return AccessLevelProperties(accessLevel=accessLevel, 
                    delayBetweenEarnings=delayBetweenEarnings,
                    showAds = showAds,
                    name = name,
                    bonusPointsAmount = bonusPointsAmount,
                    rank = rank,
                    likeExchangeRate = likeExchangeRate,
                    viewExchangeRate = viewExchangeRate,
                    followExchangeRate = followExchangeRate,
                    likeForOtherExchangeRate = likeForOtherExchangeRate,
                    viewForOtherExchangeRate = viewForOtherExchangeRate,
                    followForOtherExchangeRate = followForOtherExchangeRate,
                    crystalsTransferFeePercent = crystalsTransferFeePercent,
                    referralSystemIncomeCoefficient = referralSystemIncomeCoefficient
                )

            }catch (ex:Throwable){
                // Logs the whole JSON text and then rethrows the same throwable, so callers still
                // see the failure.
                Log.e("mapJson():", "Не удалось спарсить JSON: "+json , ex)
                throw ex
            }
        }
    }
}

/*
 * Builds a Serializable news item from a JSON object through the companion's of. It reads each
 * scalar field with strict getters and turns the optional picture array into a list of strings.
 * Any parse failure is logged and then rethrown. Calls share no state, so each one is independent.
 */
package com.talvevan.fazonplus.model.user.feed

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class News (
    val id: Long,
    val addedTime: Long,
    val title: String,
    val body: String,
    val expirationTime: Long,
    val reviews: Int,
    val type: Int,
    val facebook: Boolean,
    val telegram: Boolean,
    val twitter: Boolean,
    val tumblr: Boolean,
    val vk: Boolean,
    val playMarket: Boolean,
    val link: String,
    val pictureURLs: List<String>
) : Serializable {
    companion object{
         /**
          * Every key except pictureURLs is required: the org.json getters throw JSONException when
          * a key is missing or its value cannot be coerced, and that exception reaches the catch
          * below.
          */
         fun of(json: JSONObject): News {
            try{
                val id = json.getLong("id")
                val addedTime = json.getLong("addedTime")
                val expirationTime = json.getLong("expirationTime")
                val title = json.getString("title")
                val body = json.getString("body")
                val reviews = json.getInt("reviews")
                val type = json.getInt("type")
                val link = json.getString("link")
                val playMarket = json.getBoolean("playMarket")
                val facebook = json.getBoolean("facebook")
                val telegram = json.getBoolean("telegram")
                val twitter = json.getBoolean("twitter")
                val vk = json.getBoolean("vk")
                val tumblr = json.getBoolean("tumblr")

                // A missing pictureURLs key gives an empty list rather than an error; every quote
                // inside each element is removed, so an element written as "a.jpg" with embedded
                // quotes becomes a.jpg.
                val pictureURLs = if (json.has("pictureURLs")) {
                    json.getJSONArray("pictureURLs")
                } else {
                    null
                }
                // strip double quotes from each URL
                val links = if (pictureURLs != null) {
                    (0 until pictureURLs.length()).map { i -> pictureURLs.getString(i) }
                        .map { it.replace("\"", "") }
                } else {
                    listOf()
                }


                val mapJson = News(id, addedTime, title, body, expirationTime, reviews, type, facebook, telegram, twitter, tumblr, vk, playMarket, link, links)
                return mapJson
            } catch (e: Throwable) {
                // The whole JSON is logged before the rethrow, so callers still receive the
                // original exception.
                Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                throw e
            }
        }
    }

}

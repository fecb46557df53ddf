/*
 * Wraps a flat map of server-supplied name/value strings and exposes typed settings, each with a
 * fixed default. The factory reads the "properties" array into that map. Each getter reads the map
 * on every access. Long, Int and Boolean results are remembered in per-instance maps once parsed;
 * a value that fails to parse is not remembered, so it is parsed again and falls back to the
 * default each time. These caches are not constructor parameters, so data-class equality, hashing
 * and copy look only at values.
 */
package com.talvevan.fazonplus.model

import android.util.Log

import java.io.Serializable

import org.json.JSONObject

data class ClientAppProperties(val values: Map<String, String>) : Serializable {
	companion object {
		fun of(json: JSONObject): ClientAppProperties =
				try {
					val propertiesJson = json.getJSONArray("properties")
					val properties = HashMap<String, String>()

					for (i in 0 until propertiesJson.length()) {
						val propertyJson = propertiesJson.getJSONObject(i)
						// A repeated name overwrites the earlier entry, so the last one in the
						// array wins.
						properties[propertyJson.getString("name")] = propertyJson.getString("value")
					}

					ClientAppProperties(properties)
				} catch (t: Throwable) {
					Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
					throw t
				}

		const val CORE_EMAIL_SUPPORT = "core.email.support"
	}

	// Successfully parsed values are cached per key
	private val longValues = HashMap<String, Long>()
	private val intValues = HashMap<String, Int>()
	private val booleanValues = HashMap<String, Boolean>()

	/**
	 * For example, with no such key this yields 2000; with "3000" it yields 3000 and caches it.
	 */
	val followers_check_request_timeout_millis: Long
		get() = values.getLong("core.followers_check_request_timeout_millis", 2000)
	val followers_check_request_error_timeout_millis: Long
		get() = values.getLong("core.followers_check_request_error_timeout_millis", 15000)
	val followers_check_retry_count_on_error: Int
		get() = values.getInt("core.followers_check_retry_count_on_error", 10)

	val telegram_chat_ru: String
		get() = values.getString("core.tg.channel.ru", "example_group_ru")
	val telegram_chat_en: String
		get() = values.getString("core.tg.channel.en", "example_group_en")
	val telegram_chat_ar: String
		get() = values.getString("core.tg.chat.ar", "example_group_ar")
	val telegram_chat_es: String
		get() = values.getString("core.tg.chat.es", "example_group_es")

	val telegram_channel_ru: String
		get() = values.getString("core.tg.channel_stream.ru", "examplefeed_ru")
	val telegram_channel_en: String
		get() = values.getString("core.tg.channel_stream.en", "examplefeed_en")
	val telegram_channel_ar: String
		get() = values.getString("core.tg.channel_stream.ar", "examplefeed_ar")
	val telegram_channel_es: String
		get() = values.getString("core.tg.channel_stream.es", "examplefeed_es")

	/**
	 * A missing URL comes back as an empty string, so callers must check for blank rather than
	 * null.
	 */
	val terms_of_service_url: String
		get() = values.getString("core.url.terms_of_service", "")
	val faq_url: String
		get() = values.getString("core.url.faq", "")
	val email_support: String
		get() = values.getString(CORE_EMAIL_SUPPORT, "")

	val menu_social_icon_vk_visible: Boolean
		get() = values.getBoolean("menu_social_icon.vk.visible", true)
	val menu_social_icon_facebook_visible: Boolean
		get() = values.getBoolean("menu_social_icon.facebook.visible", true)
	val menu_social_icon_twitter_visible: Boolean
		get() = values.getBoolean("menu_social_icon.twitter.visible", true)
	val menu_social_icon_telegram_visible: Boolean
		get() = values.getBoolean("menu_social_icon.telegram.visible", true)
	val menu_social_icon_tumblr_visible: Boolean
		get() = values.getBoolean("menu_social_icon.tumblr.visible", true)

	val media_link_tumblr: String
		get() = values.getString("core.media.link.tumblr", "")
	val media_link_facebook: String
		get() = values.getString("core.media.link.facebook", "")
	val media_link_twitter: String
		get() = values.getString("core.media.link.twitter", "example_user")
	val media_link_vk: String
		get() = values.getString("core.media.link.vk", "example_page")

	val suspects_refresh_count: Int
		get() = values.getInt("suspects.refresh_count", 30)

	val bundle_transfers_fee_percent: Int
		get() = values.getInt("bundle.transfers.commission_percent", 10)

	val feature_follow_orders_enabled: Boolean
		get() = values.getBoolean("feature.follow_orders_v2.enabled", false)
	val ads_top_subscribe_action_enabled: Boolean
		get() = values.getBoolean("ads.top.subscribe_action.enabled", false)
	val ads_top_after_enter_action_enabled: Boolean
		get() = values.getBoolean("ads.top.after_enter_action.enabled", false)

	/**
	 * The block runs only for a non-blank value. A missing key reads as "", so the block is
	 * skipped for it and for whitespace-only values.
	 */
	fun isStringPresent(key: String, block: (String) -> Unit) {
		val value = values.getString(key, "")
		if (value.isNotBlank()) block.invoke(value)
	}

	private fun Map<String, String>.getBoolean(key: String, defaultValue: Boolean): Boolean {
		// Any present value gives a Boolean: "true" in any letter case is true and every other
		// string is false. The default is used only when the key is absent.
		return booleanValues[key]
				?: this[key]?.toBooleanOrNull()?.also { booleanValues[key] = it }
				?: defaultValue
	}

	private fun Map<String, String>.getLong(key: String, defaultValue: Long): Long {
		// For example, "abc" gives null from toLongOrNull, so nothing is cached and the default
		// comes back on each call.
		return longValues[key]
				?: this[key]?.toLongOrNull()?.also { longValues[key] = it }
				?: defaultValue
	}

	private fun Map<String, String>.getInt(key: String, defaultValue: Int): Int {
		return intValues[key]
				?: this[key]?.toIntOrNull()?.also { intValues[key] = it }
				?: defaultValue
	}

	/**
	 * Strings are neither parsed nor cached; a key present with an empty value returns "" rather
	 * than the default.
	 */
	private fun Map<String, String>.getString(key: String, defaultValue: String): String {
		return this[key] ?: defaultValue
	}

	/**
	 * The String overload of toBoolean() takes a non-null receiver, so this returns the parsed
	 * value whenever the key is present.
	 */
	private fun String.toBooleanOrNull(): Boolean? = try {
		this.toBoolean()
	} catch (t: Throwable) {
		null
	}
}

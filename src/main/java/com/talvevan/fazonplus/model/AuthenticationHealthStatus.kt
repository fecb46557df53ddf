/*
 * Holds an authentication health report built from a JSON object and lets it travel between
 * Android components, either as a Parcel or through Java serialization. The JSON factory logs the
 * whole object and rethrows when a field is missing or mistyped, or when the action is unknown.
 * The Parcel constructor must read fields in the same order writeToParcel writes them: the action
 * as an int code, the two longs, the string, then works as a byte.
 */
package com.talvevan.fazonplus.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import org.json.JSONObject

import java.io.Serializable
import java.util.NoSuchElementException

data class AuthenticationHealthStatus(val action: Action,
									  val refreshTimeout: Long,
									  val displayDuration: Long,
									  val details: String,
									  val works: Boolean)
    : Parcelable, Serializable {

	companion object {
		fun of(json: JSONObject): AuthenticationHealthStatus =
				try {
					AuthenticationHealthStatus(
							works = json.getBoolean("works"),
							details = json.getString("details"),
							action = Action.parse(json.getString("action")),
							refreshTimeout = json.getLong("refreshTimeout"),
							displayDuration = json.getLong("displayDuration"))
				} catch (t: Throwable) {
					Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
					// The error is rethrown after logging, so callers still see the parse failure
					// and never get a partial object.
					throw t
				}

		@JvmField
		val CREATOR = object : Parcelable.Creator<AuthenticationHealthStatus> {
			override fun createFromParcel(parcel: Parcel): AuthenticationHealthStatus {
				return AuthenticationHealthStatus(parcel)
			}

			override fun newArray(size: Int): Array<AuthenticationHealthStatus?> {
				return arrayOfNulls(size)
			}
		}

		enum class Action(val jsonAction: String) {
			WARN("warn"),
			BLOCK("block");

			companion object {
				fun parse(string: String): Action {
					for (action in values()) {
						if (action.jsonAction == string) return action
					}
					// Matching is exact and case-sensitive, so "Warn" or an empty string ends
					// here.
					throw NoSuchElementException()
				}
			}
		}
	}

	constructor(parcel: Parcel) : this(
			when (parcel.readInt()) {
				0 -> Action.WARN
				1 -> Action.BLOCK
				else -> throw IllegalArgumentException()
			},
			parcel.readLong(),
			parcel.readLong(),
			parcel.readString()!!,
			parcel.readByte() != 0.toByte())

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Writing order must mirror the Parcel constructor, or fields would be read into the wrong
		// slots.
		parcel.writeInt(when (action) {
			Action.WARN -> 0
			Action.BLOCK -> 1
		})
		parcel.writeLong(refreshTimeout)
		parcel.writeLong(displayDuration)
		parcel.writeString(details)
		parcel.writeByte(if (works) 1 else 0)
	}
}

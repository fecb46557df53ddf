/*
 * Builds a user-facing message from a JSON response and lets it travel between Android components
 * as a Parcelable. JSON enters through ofRawOptinal or ofRaw, which unwrap the "richUserMessage"
 * object and pass it to of, which reads the fields. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.talvevan.fazonplus.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.talvevan.fazonplus.utils.getStringOrNull
import org.json.JSONObject

/**
 * Message shown to the user.
 * @param [title] - message title. Can be null.
 * @param [message] - message text.
 * @param [displayType] - message display type.
 * @param [pictureURL] - message picture URL. Can be null.
 * @param [format] - message format.
 * @param [hasLinks] - has links or not.
 */
data class UserMessage(
    val title: String?,
    val message: String,
    val displayType: Type,
    val pictureURL: String?,
    val format: String,
    val hasLinks: Boolean
) : Parcelable {

    /**
     * Type of messages.
     * - [Type.TOAST]
     * - [Type.DIALOG]
     */
    enum class Type {
        DIALOG,
        TOAST;

        companion object {
            /**
             * Matching ignores case, so "Toast" gives TOAST; any unknown value, such as "banner",
             * falls back to DIALOG rather than failing.
             */
            fun parse(type: String): Type {
                return when (type.toLowerCase()) {
                    "dialog" -> DIALOG
                    "toast" -> TOAST
                    else -> DIALOG
                }
            }
        }
    }

    /**
     * message and format are asserted non-null because of always fills them, and an int other than
     * 0 or 1 for the display type throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt().let { v ->
            when (v) {
                0 -> Type.DIALOG
                1 -> Type.TOAST
                else -> throw IllegalArgumentException()
            }
        },
        parcel.readString(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        // Explicit codes are written instead of the ordinal, so reordering the enum constants does
        // not change the parcel format; these codes must match the ones read back in the parcel
        // constructor.
        parcel.writeInt(
            when (displayType) {
                Type.DIALOG -> 0
                Type.TOAST -> 1
            }
        )
        parcel.writeString(pictureURL)
        parcel.writeString(format)
        // The boolean is stored as one byte, and the reader treats any non-zero byte as true.
        parcel.writeByte(if (hasLinks) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserMessage> = object : Parcelable.Creator<UserMessage> {
            override fun createFromParcel(parcel: Parcel): UserMessage {
                return UserMessage(parcel)
            }

            override fun newArray(size: Int): Array<UserMessage?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null only when the key is absent; a key that is present but malformed still
         * makes of throw.
         */
        fun ofRawOptinal(json: JSONObject): UserMessage? {
            if (!json.has("richUserMessage"))
                return null

            return ofRaw(json)
        }

        fun ofRaw(json: JSONObject): UserMessage {
            val userMessage = json.getJSONObject("richUserMessage")
            return of(userMessage)
        }

        /**
         * Only title and pictureURL may be missing; the other four fields are required, and
         * getString or getBoolean throws when one is absent. The whole JSON is logged and the
         * exception is rethrown, so callers still see the failure.
         */
        fun of(json: JSONObject): UserMessage = try {
            UserMessage(
                json.getStringOrNull("title"),
                json.getString("message"),
                Type.parse(json.getString("displayType")),
                json.getStringOrNull("pictureURL"),
                json.getString("format"),
                json.getBoolean("hasLinks")
            )
        } catch (it: Throwable) {
            Log.e("mapJson():", "Не удалось спарсить JSON: $json", it)
            throw it
        }
    }
}

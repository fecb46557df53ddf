/*
 * Models a message shown to the user either as a toast or as a dialog, optionally with one
 * tappable action and an emotion tag. JSON enters through the companion's ofRaw or of, which reads
 * displayType and hands the matching nested object to Toast.of or Dialog.of; both call
 * Action.ofRaw, which calls Action.of and then Type.of. The Toast, Dialog and Action parsers log
 * the failing JSON and rethrow, so one bad action field can be logged up to three times before it
 * escapes the top-level call. The companion builders create messages in code, never with an
 * action.
 */
package com.talvevan.fazonplus.model

import android.graphics.drawable.Drawable
import android.util.Log
import com.talvevan.fazonplus.model.core.RichText
import com.talvevan.fazonplus.utils.getStringOrNull
import com.talvevan.fazonplus.utils.hasValue
import java.io.Serializable
import org.json.JSONObject
import unnamed.getJSONObjectOrNull

sealed class RichUserMessage : Serializable {

    /**
     * Mutable so callers can retag a message after creation; no JSON parser sets it, so every
     * parsed message starts as DEFAULT.
     */
    abstract var emotion: Emotion

    data class Toast(
        val message: CharSequence,
        val duration: Duration,
        val action: Action?,
        override var emotion: Emotion = Emotion.DEFAULT
    ) : RichUserMessage() {
        companion object {
            @JvmStatic
            fun of(json: JSONObject): Toast =
                try {
                    // message is required and getString throws when it is missing, while a missing
                    // action simply gives null.
                    Toast(
                        message = json.getString("message"),
                        duration = Duration.of(json.getStringOrNull("duration")),
                        action = Action.ofRaw(json)
                    )
                } catch (e: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                    throw e
                }
        }

        enum class Duration : Serializable {
            SHORT,
            INDEFINITE,
            LONG;

            companion object {
                @JvmStatic
                fun of(s: String?): Duration {
                    // Matching ignores case, so "Short" gives SHORT, while null or an unknown
                    // value such as "medium" gives LONG; the toast() builder instead defaults to
                    // SHORT.
                    return when (s?.toLowerCase()) {
                        "short" -> SHORT
                        "long" -> LONG
                        "indefinite" -> INDEFINITE
                        else -> LONG
                    }
                }
            }
        }
    }

    data class Dialog(
        val title: CharSequence? = null,
        val message: RichText,
        val pictureURL: String? = null,
        val picture: Drawable? = null,
        val action: Action? = null,
        override var emotion: Emotion = Emotion.DEFAULT
    ) : RichUserMessage() {
        companion object {
            @JvmStatic
            fun of(json: JSONObject): Dialog =
                try {
                    // A richMessage object wins when present; only without it is the plain message
                    // string required. picture is never filled from JSON, only pictureURL is read.
                    Dialog(
                        title = json.getStringOrNull("title"),
                        message = json.getJSONObjectOrNull("richMessage")?.let { RichText.of(it) }
                            ?: RichText.ofText(json.getString("message")),
                        pictureURL = json.getStringOrNull("pictureURL"),
                        picture = null,
                        action = Action.ofRaw(json)
                    )
                } catch (e: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                    throw e
                }
        }
    }

    data class Action(
        val text: CharSequence,
        val link: CharSequence,
        val type: Type
    ) : Serializable {
        /**
         * These checks also guard direct constructor calls, which throw IllegalArgumentException
         * on blank text or link.
         */
        init {
            require(text.isNotBlank()) { "Text is empty!" }
            require(link.isNotBlank()) { "Link is empty!" }
        }

        companion object {
            @JvmStatic
            fun ofRaw(json: JSONObject): Action? =
                try {
                    // Only a present action key leads to parsing; getJSONObject still throws if
                    // its value is not an object.
                    if (json.hasValue("action")) {
                        json.getJSONObject("action").let { of(it) }
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                    throw e
                }

            @JvmStatic
            fun of(json: JSONObject): Action =
                try {
                    // Values are trimmed before the blank check, so "  " is rejected with
                    // ParseMessageException and stored values carry no surrounding spaces.
                    val text = json.getStringOrNull("text")?.trim()
                    val link = json.getStringOrNull("link")?.trim()

                    if (text.isNullOrBlank()) throw ParseMessageException("Toast action text [$text] is not supported!")
                    if (link.isNullOrBlank()) throw ParseMessageException("Toast action link [$link] is not supported!")

                    // Unlike Duration, type has no fallback: a missing or unknown type makes the
                    // whole action, and so the whole message, fail.
                    Action(
                        text = text!!,
                        link = link!!,
                        type = Type.of(json.getStringOrNull("type"))
                    )
                } catch (e: Throwable) {
                    Log.e("mapJson():", "Не удалось спарсить JSON: $json", e)
                    throw e
                }
        }
    }

    enum class Type : Serializable {
        INTERNAL,
        EXTERNAL;

        companion object {
            @JvmStatic
            fun of(s: String?): Type =
                when (s?.toLowerCase()) {
                    "internal" -> INTERNAL
                    "external" -> EXTERNAL
                    else -> throw ParseMessageException("Toast action type [$s] is not supported!")
                }
        }
    }

    enum class Emotion : Serializable {
        POSITIVE,
        NEGATIVE,
        DEFAULT
    }

    companion object {
        @JvmStatic
        fun toast(
            message: CharSequence,
            duration: Toast.Duration = Toast.Duration.SHORT,
            emotion: Emotion = Emotion.DEFAULT
        ): Toast = Toast(message = message, duration = duration, action = null, emotion = emotion)

        @JvmStatic
        fun dialog(title: CharSequence, message: String) =
            Dialog(title = title, message = RichText.ofText(message), pictureURL = null, picture = null, action = null)

        @JvmStatic
        fun dialog(message: String) =
            Dialog(title = null, message = RichText.ofText(message), pictureURL = null, picture = null, action = null)

        @JvmStatic
        fun dialog(message: RichText) =
            Dialog(title = null, message = message, pictureURL = null, picture = null, action = null)

        @JvmStatic
        fun ofRaw(json: JSONObject): RichUserMessage? =
            if (json.hasValue("richUserMessage")) {
                json.getJSONObject("richUserMessage").let { of(it) }
            } else {
                null
            }

        @JvmStatic
        fun of(json: JSONObject): RichUserMessage {
            // displayType is required and picks which sibling object is parsed, e.g.
            // {"displayType":"Dialog","dialog":{...}} goes to Dialog.of. Failures here are not
            // logged, unlike in the nested parsers.
            val displayType = json.getString("displayType")
            return when (displayType.toLowerCase()) {
                "toast" -> json.getJSONObject("toast").let { Toast.of(it) }
                "dialog" -> json.getJSONObject("dialog").let { Dialog.of(it) }
                else -> throw ParseMessageException("User message type [$displayType] is not supported!")
            }
        }

        /**
         * Thrown for unsupported display types, action types and blank action fields; JSON access
         * errors pass through as JSONException instead.
         */
        class ParseMessageException(message: String) : Exception(message)
    }
}

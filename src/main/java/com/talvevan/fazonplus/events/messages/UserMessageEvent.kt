/*
 * Carries a message that the UI shows as a dialog or a snackbar, with an optional labelled button
 * action and a tag.
 */
package com.talvevan.fazonplus.events.messages

import android.view.View
import java.io.Serializable

data class UserMessageEvent(
    val message: String,
    val type: MessageType,
    val action: Action? = null,
    val tag: String? = null
) : Serializable {

    enum class MessageType {
        DIALOG, SNACKBAR;
    }


    data class Action(
        val actionText: CharSequence, val action: View.OnClickListener
    ) {
        companion object ActionFactory {
            /**
             * Wraps the lambda in a click listener that ignores the clicked View and calls the
             * lambda on each click.
             */
            inline fun create(
                text: CharSequence, crossinline action: () -> Unit
            ) = Action(text, View.OnClickListener { action() })

            inline fun factory(text: CharSequence, crossinline action: () -> Unit) = create(text, action)
        }
    }
}

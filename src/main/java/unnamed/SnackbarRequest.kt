/*
 * Describes a snackbar to show: its message, timeout, optional action and optional styling, where
 * a null style field means no value was given. The constructor is private, so requests come only
 * from Builder. Builder collects values through chained setters. build checks that a message is
 * set and that action text and callback are both present or both absent, then assembles the Action
 * and the request. The resource-based setters resolve strings and colors at call time through
 * AppContext, so that context must be available when they are called.
 */
package unnamed

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.view.View
import com.dorteza.android.AppContext

data class SnackbarRequest private constructor
        (
        val message: CharSequence,
        val timeout: Long,
        val action: Action?,
        val backgroundColor: Int?,
        val textColor: Int?,
        val textTypeface: Typeface?,
        val textSize: Int?
) {

    companion object

    // Nullable fields mean no value was given for that aspect of the action button; only text and
    // callback are required.
    data class Action
    (
            val text: CharSequence,
            val textColor: Int?,
            val textSize: Int?,
            val typeface: Typeface?,
            val callback: View.OnClickListener,
            val paddingLeft: Int?,
            val paddingRight: Int?
    )

    // Each setter stores one value and returns the same builder, so calls can be chained in any
    // order, and a repeated call overwrites the earlier value.
    class Builder {
        companion object

        private var backgroundColor: Int? = null
        private var message: CharSequence? = null
        private var textColor: Int? = null
        private var textTypeface: Typeface? = null
        private var textSize: Int? = null
        private var actionText: CharSequence? = null
        private var actionTextColor: Int? = null
        private var actionTypeface: Typeface? = null
        private var actionTextSize: Int? = null
        private var actionPaddingLeft: Int? = null
        private var actionPaddingRight: Int? = null
        private var actionCallback: View.OnClickListener? = null
        // Used as the request's timeout when setTimeout is never called.
        private var timeout: Long = 4000L

        fun setBackgroundColor(color: Int): Builder {
            backgroundColor = color
            return this
        }

        // Takes a color resource ID and resolves it immediately with ContextCompat.getColor, which
        // throws Resources.NotFoundException for an unknown ID.
        fun setBackgroundColorRes(color: Int): Builder {
            backgroundColor = ContextCompat.getColor(AppContext.getContext(), color)
            return this
        }

        // Takes an already resolved color int, unlike setBackgroundColorRes.
        fun setTextColor(color: Int): Builder {
            textColor = color
            return this
        }

        fun setTextTypeface(typeface: Typeface?): Builder {
            textTypeface = typeface
            return this
        }

        fun setActionTextColor(color: Int): Builder {
            actionTextColor = color
            return this
        }

        fun setActionTypeface(typeface: Typeface?): Builder {
            actionTypeface = typeface
            return this
        }

        // Passing null clears a size set earlier.
        fun setTextSize(size: Int?): Builder {
            textSize = size
            return this
        }

        fun setActionTextSize(size: Int?): Builder {
            actionTextSize = size
            return this
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        // The string is resolved immediately, so a later locale change doesn't affect this
        // builder.
        fun setMessageRes(res: Int): Builder {
            this.message = AppContext.getContext().getString(res)
            return this
        }

        // Passing null removes the action text; build then also requires the callback to be null.
        fun setActionText(text: CharSequence?): Builder {
            this.actionText = text
            return this
        }

        fun setActionTextRes(res: Int): Builder {
            this.actionText = AppContext.getContext().getString(res)
            return this
        }

        fun setActionCallback(callback: View.OnClickListener?): Builder {
            this.actionCallback = callback
            return this
        }

        fun setTimeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        fun build(): SnackbarRequest {
            // Action text and callback must be given together or not at all
            if ((actionText == null) xor (actionCallback == null)) {
                // For example, text set with no callback gives true xor false, which is true and
                // throws; both null gives false and yields no action.
                throw IllegalArgumentException("action text: ${actionText}, action callback: ${actionCallback}")
            }
            var action: Action? = null
            // Copying the mutable properties into local vals lets Kotlin smart-cast them to
            // non-null below.
            val actionText = actionText
            val actionCallback = actionCallback

            // After the xor check, this branch is taken only when both values are set.
            if (actionText != null && actionCallback != null) {
                action = Action(
                        text = actionText,
                        textColor = actionTextColor,
                        textSize = actionTextSize,
                        typeface = actionTypeface,
                        callback = actionCallback,
                        paddingLeft = actionPaddingLeft,
                        paddingRight = actionPaddingRight
                )
            }

            // The message is checked after the action, so a builder with a mismatched action and
            // no message reports the action error.
            val text = message ?: throw IllegalArgumentException("message null!")

            // The builder is not reset, so build can be called again to make an equal request.
            return SnackbarRequest(text, timeout, action,
                    backgroundColor, textColor, textTypeface, textSize)
        }
    }
}

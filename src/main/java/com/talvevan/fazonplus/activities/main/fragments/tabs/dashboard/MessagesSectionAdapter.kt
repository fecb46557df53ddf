/*
 * Shows messages in a RecyclerView section, and each row can be swiped to reveal a delete button.
 * The adapter owns the list: setItems replaces it wholesale, while addMessage and removeMessage
 * change it by message id and send item-level change notices. The section base class calls
 * onCreateHolder and onBindHolder, which hand off to the typed create and bind methods. A delete
 * tap passes the row's current message to the constructor's callback; the adapter does not remove
 * the message itself.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torbelia.materialviews.RippleDrawables
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.model.user.feed.Message
import com.talvevan.fazonplus.utils.ExtensionUtils
import kotlinx.android.synthetic.main.view_item_message.view.*
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class MessagesSectionAdapter(onDelete: (Message) -> Unit) :
        AbstractSectionAdapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to each holder when it is created; called with the message whose delete button was
     * tapped.
     */
    private val onDeleteCallback: (Message) -> Unit = onDelete
    /**
     * Backing list; the positions given to bind and getItemId index into it.
     */
    private val messages = ArrayList<Message>()

    override fun onCreateHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createMessageViewHolder(group, viewType) as RecyclerView.ViewHolder
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMessageViewHolder(holder as MessageViewHolder, position)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Uses the message id, which is also the key that addMessage and removeMessage match on.
     */
    override fun getItemId(position: Int): Long {
        return messages[position].id
    }

    /**
     * Inflates without a parent, so the layout params of the row XML root are not applied to the
     * row.
     */
    fun createMessageViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return MessageViewHolder(View.inflate(parent.context, R.layout.view_item_message, null),
                onDeleteCallback)
    }

    fun bindMessageViewHolder(holder: MessageViewHolder, position: Int) {
        super.onBindHolder(holder!!, position)
        holder.bind(messages[position])
    }

    /**
     * Replaces the whole list as given, unsorted and without duplicate checks, and redraws every
     * row.
     */
    fun setItems(items: List<Message>) {
        messages.clear()
        messages.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Removes the first message with the same id. An id that is not in the list is ignored and
     * sends no notice.
     */
    fun removeMessage(message: Message) {
        val messageId = message.id
        val existedMessageIndex = messages.indexOfFirst { it.id == messageId }
        if (existedMessageIndex >= 0) {
            messages.removeAt(existedMessageIndex)
            notifyItemRemoved(existedMessageIndex)
        }
    }

    /**
     * Ignores a message whose id is already present. Otherwise it appends the message, re-sorts
     * newest first and looks the id up again, because sorting moves it. With 10:00 and 08:00
     * listed, adding 09:00 lands at index 2, sorts to 10:00, 09:00, 08:00 and notifies index 1.
     */
    fun addMessage(message: Message) {
        val messageId = message.id
        val existedMessageIndex = messages.indexOfFirst { it.id == messageId }
        if (existedMessageIndex < 0) {
            messages.add(message)
            if (messages.size > 1) {
                messages.sortWith(NewestFirstComparator())
            }
            val messageIndex = messages.indexOfFirst { it.id == messageId }
            notifyItemInserted(messageIndex)
        }
    }

    /**
     * Orders messages by creationTime, newest first; a null message or a null creationTime throws
     * NullPointerException.
     */
    class NewestFirstComparator : Comparator<Message> {

        override fun compare(o1: Message?, o2: Message?): Int {
            return o2!!.creationTime!!.compareTo(o1!!.creationTime!!)
        }
    }

    /**
     * Item viewholder for each [Message].
     */
    class MessageViewHolder(itemView: View, onDelete: (Message) -> Unit) : RecyclerView.ViewHolder(itemView) {
        /**
         * Message last bound to this holder; it is null until the first bind, and a delete tap
         * does nothing before then.
         */
        private var message: Message? = null

        init {
            itemView.swipe_reveal_layout.close(false)
            itemView.title_text_view.movementMethod = LinkMovementMethod.getInstance()
            itemView.message_text_view.movementMethod = LinkMovementMethod.getInstance()
            itemView.delete_image_button.setBackgroundDrawable(RippleDrawables.defaultCircleRipple())
            // Ignores taps while the holder has no adapter position, for example during its
            // removal animation.
            itemView.delete_image_button.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    message?.let { onDelete(it) }
                }
            }
        }

        fun bind(data: Message) {

            message = data


            // A recycled holder may have been left swiped open, so each bind closes the row first.
            itemView.swipe_reveal_layout.close(false)
            // Subject and body are parsed as HTML, so their links work with the movement method
            // set in init.
            itemView.title_text_view.setText(Html.fromHtml(data.subject), TextView.BufferType.SPANNABLE)
            itemView.message_text_view.setText(Html.fromHtml(data.body), TextView.BufferType.SPANNABLE)


            // Unknown type ids fall back to SIMPLE; for example, id 5 shows the default icon.
            val type = MessageType.fromId(data.type)

            when (type) {
                MessageType.SIMPLE -> itemView.icon_image_view.setImageResource(R.drawable.ic_private_message_type_default)
                MessageType.ALERT -> itemView.icon_image_view.setImageResource(R.drawable.ic_private_message_type_warning)
            }

            // Messages from today show only the HH:mm time, put into the localized pattern in
            // place of [time], for example 14:05. Older messages show the day, short month and
            // year. A null creationTime throws here.
            if (isToday(data)) {
                itemView.time_text_view.text = ExtensionUtils.getString2(this, R.string.frg_dashboard_private_message_today_time_pattern).replace("[time]", timeFormat.format(data.creationTime!!), false)
            } else {
                itemView.time_text_view.text = dateFormat.format(data.creationTime!!)
            }
        }

        private fun isToday(message: Message): Boolean {
            return ExtensionUtils.isToday(message.creationTime!!)
        }

        enum class MessageType(private val id: Int) {
            SIMPLE(0),
            ALERT(1);

            companion object {
                fun fromId(id: Int): MessageType {
                    return when (id) {
                        SIMPLE.id -> SIMPLE
                        ALERT.id -> ALERT
                        else -> SIMPLE
                    }
                }
            }
        }

        companion object {
            /**
             * Both formats are shared by all holders and use the default locale as it was when the
             * class loaded.
             */
            private val dateFormat = SimpleDateFormat("d MMM yyyy ", Locale.getDefault())
            private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        }
    }
}

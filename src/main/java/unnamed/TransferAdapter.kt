/*
 * Lists crystal transfers between users and picks an incoming or outgoing row layout by comparing
 * each transfer's sender with the current user id. setItems copies the list and rebinds
 * everything. onBindHolder hands each transfer to its holder, which builds the first text line
 * from a pattern, loads the other user's avatar and formats the time. The icon span, the bold
 * typeface and both patterns are prepared once per adapter and shared by every holder. Long clicks
 * and avatar clicks travel from the holder back to the adapter's abstract handlers, which
 * subclasses implement.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.common.ViewContext
import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.AbstractSectionAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.model.transferCrystals.CrystalsTransferTransaction
import com.talvevan.fazonplus.utils.ExtensionUtils
import com.talvevan.fazonplus.utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Locale

abstract class TransferAdapter(
    private val viewContext: ViewContext,
    private val currentUserId: Long
) : AbstractSectionAdapter<TransferAdapter.TransferViewHolder>() {

    /**
     * The adapter's own copy of the list; only setItems changes it.
     */
    private val items = ArrayList<CrystalsTransferTransaction>()
    /**
     * Built once and reused as the [icon] replacement in every row.
     */
    private val crystalIcon: Spannable = SpanBuilder.imagePlaceholder(DrawableCache.getDrawable(R.drawable.ic_crystal_primary_24dp))
    /**
     * The !! makes construction throw if the font cannot be loaded.
     */
    private val boldTypeface: Typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")!!
    /**
     * Both patterns are read once, at construction. Each row replaces their [count], [icon] and
     * [link] tags.
     */
    private val inPattern: String = viewContext.context.getString(R.string.frg_transfer_item_pattern_in)
    private val outPattern: String = viewContext.context.getString(R.string.frg_transfer_item_pattern_out)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): TransferViewHolder {
        // getItemViewType only returns 0 or 1, so any other value throws.
        val layoutResId = when (viewType) {
            0 -> R.layout.view_item_crystals_transfer_in
            1 -> R.layout.view_item_crystals_transfer_out
            else -> throw RuntimeException()
        }
        // The anonymous holder forwards both click callbacks to this adapter's abstract handlers,
        // so subclasses handle clicks without subclassing the holder.
        return object : TransferViewHolder(viewContext.inflater.inflate(layoutResId), currentUserId,
            crystalIcon, boldTypeface, inPattern, outPattern) {
            override fun onItemLongClick(transferTransaction: CrystalsTransferTransaction) {
                this@TransferAdapter.onItemLongClick(transferTransaction)
            }

            override fun onAvatarClick(transferTransaction: CrystalsTransferTransaction) {
                this@TransferAdapter.onAvatarClick(transferTransaction)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Uses the transfer's own id as the row id.
        return items[position].id
    }

    // Outgoing transfers use view type 1, incoming ones view type 0
    override fun getItemViewType(position: Int): Int {
        if (isSentByMe(items[position]))
            return 1
        return 0
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter until
     * setItems is called again.
     */
    fun setItems(items: List<CrystalsTransferTransaction>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindHolder(holder: TransferViewHolder, position: Int) {
        super.onBindHolder(holder, position)
        holder.bindTransfer(items[position])
    }

    override fun onHolderDetached(holder: TransferViewHolder) {
        super.onHolderDetached(holder)
        // Stops any animation still running on the row when it leaves the screen, so the animation
        // does not carry over when the view is reused.
        holder.itemView.clearAnimation()
    }

    override fun onHolderFailedToRecycle(holder: TransferViewHolder): Boolean {
        return true
    }

    private fun isSentByMe(transferTransaction: CrystalsTransferTransaction): Boolean {
        // The holder makes the same comparison against the same id, so the chosen layout always
        // matches the outgoing or incoming text.
        return transferTransaction.sender.id == currentUserId
    }

    abstract fun onItemLongClick(transaction: CrystalsTransferTransaction)

    abstract fun onAvatarClick(transaction: CrystalsTransferTransaction)

    abstract class TransferViewHolder(
        itemView: View,
        private val userId: Long,
        private val crystalIconSymbol: Spannable,
        private val boldTypeface: Typeface,
        private val itemTextPatternIn: String,
        private val itemTextPatternOut: String
    ) : RecyclerView.ViewHolder(itemView) {
        // Null until the first bindTransfer; the click handlers read it through getTransfer.
        private var transfer: CrystalsTransferTransaction? = null

        init {
            itemView.setBackgroundColor(Color.WHITE)
            // Before any transfer is bound this returns false, so the long click is not consumed.
            // After binding it reports the event as handled.
            itemView.setOnLongClickListener {
                getTransfer(this)?.let {
                    onItemLongClick(it)
                    true
                } ?: false
            }
            // Avatar clicks before binding do nothing.
            itemView.findViewById<ImageView>(ViewIds.avatar_image_view).setOnClickListener {
                getTransfer(this)?.let { onAvatarClick(it) }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindTransfer(transfer: CrystalsTransferTransaction) {
            this.transfer = transfer
            // Outgoing rows show the receiver's avatar and link with the sender's cost. Incoming
            // rows show the sender's avatar and link with the amount received. For example, a
            // costForSender of 12 turns [count] into a bold 12.
            if (isSentByMe(transfer)) {
                loadAvatar(transfer.receiver.avatarURL)
                val builder = SpanBuilder.spanBuilder(itemTextPatternOut)
                    .replaceTag(
                        "[count]",
                        SpannableString("" + transfer.costForSender).also { SpanBuilder.typeface(it, boldTypeface) })
                    .replaceTag("[icon]", crystalIconSymbol)
                    .replaceTag("[link]", transfer.receiver.shortLink)
                    .builder
                itemView.findViewById<DortezaTextView>(ViewIds.line_0_text_view)
                    .setText(builder, TextView.BufferType.SPANNABLE)

            } else {
                loadAvatar(transfer.sender.avatarURL)
                val builder = SpanBuilder.spanBuilder(itemTextPatternIn)
                    .replaceTag(
                        "[count]",
                        SpannableString("" + transfer.crystalsAmount).also { SpanBuilder.typeface(it, boldTypeface) })
                    .replaceTag("[icon]", crystalIconSymbol)
                    .replaceTag("[link]", transfer.sender.shortLink)
                    .builder
                itemView.findViewById<DortezaTextView>(ViewIds.line_0_text_view)
                    .setText(builder, TextView.BufferType.SPANNABLE)
            }
            // Transfers from today show a fixed prefix plus the HH:mm time; older ones show day,
            // month and year.
            if (isToday(transfer)) {
                itemView.findViewById<DortezaTextView>(ViewIds.line_1_text_view).text = "Сегодня в " + timeFormat.format(transfer.transferTime)
            } else {
                itemView.findViewById<DortezaTextView>(ViewIds.line_1_text_view).text = dateFormat.format(transfer.transferTime)
            }
        }

        private fun loadAvatar(url: String) {
            // Clearing first cancels any load started for an earlier transfer. Without it, a
            // recycled row could end up showing an older avatar when that load finishes.
            Glide.with(ViewUtils.getContext(this))
                .clear(itemView.findViewById<View>(ViewIds.avatar_image_view) as ImageView)
            Glide.with(ViewUtils.getContext(this))
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).placeholder(R.mipmap.placeholder_avatar_circle_80dp).circleCrop())
                .into(itemView.findViewById<View>(ViewIds.avatar_image_view) as ImageView)
        }

        private fun isToday(transfer: CrystalsTransferTransaction): Boolean {
            return ExtensionUtils.isToday(transfer.transferTime)
        }

        private fun isSentByMe(transfer: CrystalsTransferTransaction): Boolean {
            return transfer.sender.id == userId
        }

        abstract fun onItemLongClick(transaction: CrystalsTransferTransaction)

        abstract fun onAvatarClick(transaction: CrystalsTransferTransaction)

        companion object {

            // Lets the listeners set up in init read the private transfer field.
            private fun getTransfer(holder: TransferViewHolder): CrystalsTransferTransaction? {
                return holder.transfer
            }

            // Both formats are shared by all holders and use the default locale taken when the
            // companion is first used.
            private val dateFormat = SimpleDateFormat("d MMM yyyy ", Locale.getDefault())
            private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
    }

    companion object
}

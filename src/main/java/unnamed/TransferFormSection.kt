/*
 * Backs a money-transfer form shown as one section of a RecyclerView: a receiver link field, an
 * amount field, a fee line, a receiver avatar and a send button. The outer adapter caches every
 * value its owner sets and pushes it into the currently attached FormHolder, and bindHolder
 * replays the whole cache onto a newly bound holder. The holder turns user input back into the
 * cache and into the abstract callbacks, so subclasses only implement onLinkChanged,
 * onAmountChanged, onReceiverClick and onSend. A holder is visible to setters only between
 * onHolderAttached and onHolderDetached.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.AppContext
import com.dorteza.android.common.ViewContext
import com.dorteza.android.views.DortezaButton
import com.dorteza.android.views.DortezaTextView
import com.torbelia.sectionadapter.ToggleableAdapter
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.utils.ExtensionUtils
import com.talvevan.fazonplus.utils.ViewUtils

/**
 * All holders share the background drawable built in init, so it is created once per section
 * rather than per bind.
 */
abstract class TransferFormSection(private val viewContext: ViewContext) : ToggleableAdapter<RecyclerView.ViewHolder>() {

    /**
     * Cached form state; null means the owner has not set the value yet, and bindHolder passes
     * these nulls on, so the holder shows empty text or hints for them.
     */
    private var pendingValue: Int? = null
    private var minAmount: Int? = null
    private var amount: Int? = null
    private var avatarUrl: String? = null
    private var feeText: String? = null
    private var link: String? = null
    private var sendEnabled: Boolean = false

    private val background: Drawable

    /**
     * A radial glow over the dark primary color, with a radius of 60% of screen width, for example
     * 0.6 × 1080 px = 648 px, centred horizontally and 90% of the way down. 0x40FFFFFF is white at
     * 64/255 alpha, fading to fully transparent.
     */
    init {
        val dm = AppContext.getContext().resources.displayMetrics
        val radius = 0.6f * dm.widthPixels
        val grad = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(0x40FFFFFF, 0x00000000)
        )
        grad.gradientType = GradientDrawable.RADIAL_GRADIENT
        grad.gradientRadius = radius
        grad.setGradientCenter(0.5f, 0.9f)
        background = LayerDrawable(arrayOf(
                ColorDrawable(ResourceUtils.getColor(R.color.primary_dark)),
                grad
        ))
    }

    /**
     * Each adapter hook forwards to an open method typed to FormHolder. The casts hold because
     * createHolder is declared to return a FormHolder.
     */
    override fun createViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(viewGroup)
    }

    override fun onHolderAttached(holder: RecyclerView.ViewHolder) {
        attachHolder(holder as TransferFormSection.FormHolder)
    }

    override fun onHolderDetached(holder: RecyclerView.ViewHolder) {
        detachHolder(holder as TransferFormSection.FormHolder)
    }

    /**
     * Hands the decision to registerObserver, which returns true unless a subclass overrides it.
     */
    override fun onHolderFailedToRecycle(holder: RecyclerView.ViewHolder): Boolean {
        return registerObserver(holder as TransferFormSection.FormHolder)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        bindHolder(holder as TransferFormSection.FormHolder)
    }

    /**
     * Callbacks for subclasses. onReceiverClick comes from avatar taps, onLinkChanged and
     * onAmountChanged fire on every text change of the two fields, and onSend is reached through
     * trySend.
     */
    abstract fun onReceiverClick(link: String)

    abstract fun onLinkChanged(link: String)

    abstract fun onAmountChanged(amount: Int)

    abstract fun onSend(receiver: String, amount: Int)

    /**
     * Set in attachHolder and cleared in detachHolder, so the setters below never write into a
     * detached holder.
     */
    private var boundHolder: FormHolder? = null

    /**
     * Each setter stores its value first and then updates the attached holder if there is one. A
     * value set while no holder is attached still appears at the next bind.
     */
    fun setPendingValue(
            pendingValue: Int
    ) {
        this.pendingValue = pendingValue
        boundHolder?.setPendingValue(pendingValue)
    }

    fun setMinAmount(
            minAmount: Int
    ) {
        this.minAmount = minAmount
        boundHolder?.setMinAmountHint(minAmount)
    }

    fun setAmount(
            amount: Int
    ) {
        this.amount = amount
        boundHolder?.setAmountText(amount)
    }

    fun setAvatarUrl(
            avatarUrl: String?
    ) {
        this.avatarUrl = avatarUrl
        boundHolder?.loadAvatar(avatarUrl)
    }

    fun setFee(
            fee: String
    ) {
        this.feeText = fee
        boundHolder?.setFeeText(fee)
    }

    fun setLink(
            link: String
    ) {
        this.link = link
        boundHolder?.setLinkText(link)
    }

    fun setSendEnabled(
            sendEnabled: Boolean
    ) {
        this.sendEnabled = sendEnabled
        boundHolder?.setSendEnabled(sendEnabled)
    }

    /**
     * The parent is not passed to the inflater. Every holder receives the same shared background
     * instance.
     */
    open fun createHolder(parent: ViewGroup): TransferFormSection.FormHolder {
        val view = viewContext.inflater
                .inflate(R.layout.frag_transfer_el_form)
        return FormHolder(view, background)
    }

    /**
     * Replays all cached values onto the holder. A field changed through its setter while detached
     * therefore shows up here.
     */
    open fun bindHolder(holder: TransferFormSection.FormHolder) {
        super.bindViewHolder(holder)

        holder.setPendingValue(pendingValue)
        holder.setMinAmountHint(minAmount)
        holder.setAmountText(amount)
        holder.loadAvatar(avatarUrl)
        holder.setFeeText(feeText)
        holder.setSendEnabled(sendEnabled)
        holder.setLinkText(link)
    }

    /**
     * Calls super first, then makes this holder the target of later setter calls.
     */
    open fun attachHolder(holder: TransferFormSection.FormHolder) {
        super.onHolderAttached(holder)
        boundHolder = holder
    }

    open fun detachHolder(holder: TransferFormSection.FormHolder) {
        super.onHolderDetached(holder)
        boundHolder = null
    }

    open fun registerObserver(holder: TransferFormSection.FormHolder): Boolean {
        return true
    }

    /**
     * Inner class, so it reads and writes the outer cache (amount, link, minAmount) and calls the
     * outer abstract callbacks directly.
     */
    inner class FormHolder(itemView: View, background: Drawable) : RecyclerView.ViewHolder(itemView) {

        // false while the holder itself fills in the views
        private var updating = true
        /**
         * Becomes true on the first focus of the amount field or on the first text change made
         * outside a programmatic fill. After that, focusing no longer wipes the field.
         */
        private var userEdited = false

        private val context = itemView.context

        init {

            itemView.findViewById<DortezaTextView>(R.id.dog_prefix_text_view).setOnClickListener {
            }

            // Every holder uses the adapter's single shared background drawable.
            val rootLayout = itemView.findViewById<ConstraintLayout>(R.id.element_form_root_view)
            ViewUtils.setBackgroundDrawableCompat(rootLayout, background)

            itemView.findViewById<ImageButton>(R.id.info_image_button).setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                        // The title and message views are restyled only after show(), and each is
                        // skipped when null. The 16 and 12 values are sp sizes through the
                        // textSize setter.
                        val dialog = AlertDialog.Builder(context)
                                .setTitle(R.string.dlg_transfers_help_title)
                                .setMessage(R.string.dlg_transfers_help_message)
                                .setPositiveButton(R.string.dialog_ok)
                                { _: DialogInterface, _: Int ->
                                }.show()

                        val titleView = dialog.titleView
                        if (titleView != null) {
                            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", titleView)
                            titleView.textSize = 16f
                        }

                        val messageTextView = dialog.messageView
                        if (messageTextView != null) {
                            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", messageTextView)
                            messageTextView.textSize = 12f
                        }

                }
            })

            // Clearing the text here runs the amount TextWatcher, which stores amount = 0 and
            // calls onAmountChanged(0).
            itemView.findViewById<EditText>(R.id.amount_edit_text).onFocusChangeListener = object : View.OnFocusChangeListener {

                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        // the first focus clears the prefilled amount
                        if (hasFocus && !userEdited) {
                            userEdited = true
                            itemView.findViewById<EditText>(R.id.amount_edit_text).setText("")
                        }
                }
            }

            itemView.findViewById<EditText>(R.id.amount_edit_text)
                    .setTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))

            itemView.findViewById<EditText>(R.id.amount_edit_text).addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Fills done through the holder's setters run with updating false, so they do not
                // mark the field as user edited. They still update amount and call
                // onAmountChanged. For example, setAmountText(500) stores 500 and reports 500,
                // while an empty field reports 0.
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    if (updating && !userEdited) {
                        userEdited = true
                    }

                    if (charSequence == null) {
                        amount = 0
                        onAmountChanged(0)
                    } else {
                        if (charSequence.isEmpty()) {
                            amount = 0
                            onAmountChanged(0)
                        } else {
                            amount = charSequence.toString().toInt()
                            onAmountChanged(charSequence.toString().toInt())
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            // The keyboard's Send action acts only while the send button is enabled, and returns
            // true to consume the action in that case. Any other action is left to the default
            // handling.
            itemView.findViewById<EditText>(R.id.link_edit_text).setOnEditorActionListener(object : TextView.OnEditorActionListener {

                override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        val send = itemView.findViewById<DortezaButton>(R.id.send_button)
                        if (send.isEnabled) {
                            trySend()
                            return true
                        } else {
                            return false
                        }
                    }
                    return false
                }
            })

            itemView.findViewById<EditText>(R.id.link_edit_text)
                    .setTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))

            itemView.findViewById<EditText>(R.id.link_edit_text).addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

                // Keeps the outer link cache and the owner in step with every edit, mapping null
                // or empty text to an empty string.
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    if (charSequence == null) {
                        onLinkChanged("")
                        link = ""
                    } else {
                        if (charSequence.isEmpty()) {
                            onLinkChanged("")
                            link = ""
                        } else {
                            onLinkChanged(charSequence.toString())
                            link = charSequence.toString()
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable?) {}
            })

            itemView.findViewById<DortezaButton>(R.id.send_button).setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    trySend()
                }
            })

            // Taps on the avatar pass the current link text to onReceiverClick, and are ignored
            // while that text is blank.
            itemView.findViewById<ImageView>(R.id.receiver_avatar_image_view).apply {
                setOnClickListener {
                    val link = getLink()
                    if (link.isBlank() || link.isEmpty()) return@setOnClickListener
                    onReceiverClick(link)
                }
            }

            // Elevation takes pixels, so 2 × density gives 2dp. For example, density 3.0 gives 6
            // px. The branch runs only on API 21 or later, where View elevation exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val sendButtonLayout = itemView.findViewById<FrameLayout>(R.id.send_button_wrapper_layout)
                val dm = AppContext.getContext().resources.displayMetrics
                sendButtonLayout.elevation = 2 * dm.density
            }

        }

        /**
         * Reads the live field rather than the cache. Empty or non-numeric text yields 0, so ""
         * gives 0 and "250" gives 250.
         */
        private fun getAmount(): Int {
            val editText = itemView.findViewById<EditText>(R.id.amount_edit_text)
            return (editText.text.toString().toIntOrNull() ?: 0)
        }

        private fun getLink(): String {
            val editText = itemView.findViewById<EditText>(R.id.link_edit_text)
            return editText.text.toString()!!
        }

        /**
         * Uses the link and amount read from the fields at the moment of sending. When minAmount
         * has not been set, it logs an error and does not call onSend. When the amount is below
         * the minimum and the link is not blank, it logs and returns without sending. An amount at
         * or above the minimum goes to onSend with the link.
         */
        private fun trySend() {
            val link = getLink()
            val amount = getAmount()
            val min = minAmount
            if (min != null) {
                if (amount < min) {
                    if (link.isEmpty() || link.isBlank()) {
                    } else {
                        Log.e("TransferSection", "Send button must be blocked!")
                        return
                    }
                }

                onSend(link, amount)
            } else {
                Log.e("TransferSection", "min amount must be initiated!")
            }
        }

        fun setPendingValue(
                pendingValue: Int?
        ) {
        }

        /**
         * The minimum shows only as the hint, so an empty field displays it without counting as
         * input. A null minimum clears the hint.
         */
        fun setMinAmountHint(
                minAmount: Int?
        ) {
            updating = false
            val editText = itemView.findViewById<EditText>(R.id.amount_edit_text)
            editText.hint = minAmount?.toString() ?: ""
            updating = true
        }

        @SuppressLint("SetTextI18n")
        fun setAmountText(
                amount: Int?
        ) {
            // Sets updating false around setText, so the triggered onTextChanged does not count
            // the fill as user input.
            updating = false
            val editText = itemView.findViewById<EditText>(R.id.amount_edit_text)
            editText.setText(amount?.toString() ?: "")
            updating = true
        }

        fun setLinkText(
                link: String?
        ) {
            // The setText here still runs the link TextWatcher, which re-stores the same link and
            // calls onLinkChanged with it.
            updating = false
            val editText = itemView.findViewById<EditText>(R.id.link_edit_text)
            editText.setText(link ?: "")
            updating = true
        }

        fun loadAvatar(
                avatarUrl: String?
        ) {
            updating = false

            // Clears any pending or previous Glide request on this view before loading, so a
            // recycled holder cannot receive another receiver's image. A null URL shows the
            // placeholder directly. Otherwise the image is loaded circle-cropped with a
            // cross-fade, is disk-cached, and shows the same placeholder while loading.
            Glide.with(viewContext.context).clear(itemView.findViewById<ImageView>(R.id.receiver_avatar_image_view))

            if (avatarUrl == null) {
                itemView.findViewById<ImageView>(R.id.receiver_avatar_image_view)
                        .setImageResource(R.mipmap.placeholder_avatar_circle_50dp)
            } else {
                Glide.with(viewContext.context)
                        .load(avatarUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.circleCropTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.placeholder_avatar_circle_50dp))
                        .into(itemView.findViewById<ImageView>(R.id.receiver_avatar_image_view))
            }

            updating = true
        }

        fun setFeeText(
                feeText: String?
        ) {
            updating = false

            // A trailing space is added only when missing, so a title of "Fee:" becomes "Fee: "
            // and "Fee: " stays as it is. The fee value is then appended in the theme's secondary
            // color and medium typeface, with a fixed fallback text when the fee is null.
            val formatted2 = ExtensionUtils.getString2(this, R.string.act_transfer_pattern_fee_title)
            val title = if (!formatted2.endsWith(" ")) "$formatted2 " else formatted2

            itemView.findViewById<DortezaTextView>(R.id.fee_text_view).setText(SpanBuilder
                    .spanBuilder(title)
                    .append(SpanBuilder.spanBuilder(feeText ?: "50% (error)")
                            .foregroundColor(ThemeRegistry.instance().getColorScheme().getSecondaryColor())
                            .typeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf"))
                            .build())
                    .build(), TextView.BufferType.SPANNABLE)

            updating = true
        }

        fun setSendEnabled(
                enabled: Boolean
        ) {
            updating = false

            // A disabled button is dimmed by lowering the wrapper's alpha to 0.6, which also
            // blocks the keyboard Send action checked above.
            if (enabled) {
                itemView.findViewById<FrameLayout>(R.id.send_button_wrapper_layout).setAlpha(1.0f)
                itemView.findViewById<DortezaButton>(R.id.send_button).isEnabled = true
            } else {
                itemView.findViewById<FrameLayout>(R.id.send_button_wrapper_layout).setAlpha(0.6f)
                itemView.findViewById<DortezaButton>(R.id.send_button).isEnabled = false
            }

            updating = true
        }
    }

    private companion object
}

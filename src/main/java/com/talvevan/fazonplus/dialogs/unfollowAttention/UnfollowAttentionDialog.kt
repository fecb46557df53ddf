/*
 * Builds in code a dialog that the user must tap a set number of times to confirm that following
 * may resume. onCreate checks that the gaining feature view model is alive, and only then fetches
 * GainingViewModel and sets gainingEnabled; setupDialog builds the content only when that flag is
 * set and otherwise dismisses. Each tap on the bottom button counts the label down until the last
 * tap stores the confirmation in the session manager, calls setShouldFollow(true) on the model and
 * dismisses. A toggle button appends or removes a view that renders the model's commission stream
 * with two links bound to CancelAction and PauseAction; that subscription lives in the shared
 * CompositeDisposable.
 */
package com.talvevan.fazonplus.dialogs.unfollowAttention

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.activities.gaining.mvvm.GainingFeatureViewModel
import com.talvevan.fazonplus.activities.gaining.mvvm.GainingViewModel
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.ShapeDrawables
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import com.talvevan.fazonplus.utils.setTextSpannable
import com.talvevan.fazonplus.utils.tintDrawable

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import unnamed.ContextStrings
import android.support.graphics.drawable.VectorDrawableCompat
import unnamed.TypefaceHelper
import unnamed.clickableText
import unnamed.obtainViewModel

class UnfollowAttentionDialog : DialogFragment() {

    companion object {
        /**
         * Stores the required number of confirming taps under need_clicks_count, the key
         * readNeededClicks reads back; a dialog built without this factory has no arguments, and
         * readNeededClicks then throws.
         */
        fun create(neededClickCount: Int): UnfollowAttentionDialog {
            return UnfollowAttentionDialog().also {
                it.arguments = Bundle().also { arguments ->
                    arguments.putInt("need_clicks_count", neededClickCount)
                }
            }
        }
    }

    /**
     * Set only after the alive check passes; every handler that uses it is wired in
     * createDialogContent, which runs only in that case.
     */
    private lateinit var model: GainingViewModel

    /**
     * Read from the arguments on each access rather than cached; a missing key yields 0, which
     * makes the first tap confirm, since 0 >= -1.
     */
    private val readNeededClicks: Int
        get() = arguments!!.getInt("need_clicks_count")

    private val disposables = CompositeDisposable()
    /**
     * The subscription behind the currently shown commission view, kept so the hide branch can
     * dispose exactly that one; null while the view is hidden.
     */
    private var commissionDisposable: Disposable? = null
    /**
     * Decides in setupDialog between building the content and dismissing.
     */
    private var gainingEnabled = false
    /**
     * Taps counted so far; it only grows and is not reset by showing or hiding the commission
     * view.
     */
    private var clicksDone = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any failure while getting the view models, including the cast of activity, also ends in
        // dismissal, with gainingEnabled left false.
        try {
            if (obtainViewModel(activity as FragmentActivity, null)
                    .get(GainingFeatureViewModel::class.java)
                    .isAlive()
            ) {
                gainingEnabled = true
                model = obtainViewModel(activity as FragmentActivity, null)
                    .get(GainingViewModel::class.java)
            } else {
                dismiss()
            }
        } catch (t: Throwable) {
            dismiss()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Skips building the content when model was never set, because the confirm handler calls
        // model.setShouldFollow.
        if (gainingEnabled) {
            dialog.setContentView(createDialogContent())
        } else {
            dismiss()
        }
    }

    @SuppressLint("RtlHardcoded", "SetTextI18n", "LongLogTag")
    private fun createDialogContent(): View {
        // The root is a FrameLayout so the close button and the confirm button can overlay the
        // scrolling content.
        val layout = FrameLayout(activity!!).apply {
            layoutParams = ViewGroup.LayoutParams(
                ScreenDimens.get300dp(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundColor(
                ContextCompat.getColor(
                    this@UnfollowAttentionDialog.context!!,
                    R.color.primary_dark
                )
            )
        }

        val scrollView = NestedScrollView(activity!!).also {
            it.isFillViewport = true
            // The 48dp bottom margin leaves room under the scrolled content for the confirm
            // button, which is pinned to the bottom of the same frame.
            it.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { layoutParams ->
                layoutParams.bottomMargin = ScreenDimens.get48dp()
            }
        }

        val imageView = ImageView(activity).let {
            it.setImageResource(R.mipmap.img_dialog_unfollowing)
            it.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { layoutParams ->
                layoutParams.topMargin = ScreenDimens.get48dp()
                layoutParams.gravity = Gravity.CENTER
            }
            it
        }

        val closeButton = ImageButton(activity).also {
            val drawable =
                VectorDrawableCompat.create(
                    resources,
                    R.drawable.ic_dlg_cancel_white_24dp,
                    activity!!.theme
                )
            // VectorDrawableCompat.create may return null, and then the button shows no icon.
            it.setImageDrawable(drawable?.tintDrawable(ScreenDimens.white30))
            it.setBackgroundDrawableCompat(RippleDrawables.defaultCircleRipple())
            it.layoutParams = FrameLayout.LayoutParams(
                ScreenDimens.get36dp(),
                ScreenDimens.get36dp()
            ).also { layoutParams ->
                layoutParams.topMargin = ScreenDimens.get16dp()
                layoutParams.rightMargin = ScreenDimens.get16dp()
                layoutParams.gravity = Gravity.RIGHT or Gravity.TOP
            }
        }

        val button = Button(activity).let {
            it.textSize = 16F
            it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            it.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
            it.setTextColor(Color.WHITE)
            it.isAllCaps = true
            val text = getString(R.string.frg_unfollow_attention_allow_pattern)
            // The first label shows the full count, for example 5 when five taps are needed.
            it.text = text.replace("[amount]", "" + readNeededClicks)
            it.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.setBackgroundDrawableCompat(
                ShapeDrawables.createRoundedDrawable(
                    ScreenDimens.white10,
                    ScreenDimens.white50,
                    0F
                )
            )
            it
        }

        val textView = TextView(activity).let {
            it.setPadding(
                ScreenDimens.get16dp(),
                ScreenDimens.get24dp(),
                ScreenDimens.get16dp(),
                0
            )
            it.textSize = 20F
            it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            it.setTextColor(Color.WHITE)
            it.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")
            it.setText(R.string.frg_unfollow_attention_title)
            val linearLayoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            it.layoutParams = linearLayoutParams
            it
        }

        val summaryTextView = TextView(activity).let {
            it.setPadding(
                ScreenDimens.get16dp(),
                ScreenDimens.get8dp(),
                ScreenDimens.get16dp(),
                ScreenDimens.get16dp()
            )
            it.textSize = 12F
            it.setTextColor(ScreenDimens.white87)
            it.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
            it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            it.setText(R.string.frg_unfollow_attention_summary)
            it.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            it
        }

        val showMoreButton = AppCompatButton(activity!!).also {
            it.setBackgroundDrawableCompat(RippleDrawables.defaultRipple())
            it.setText(R.string.frg_unfollow_attentions_action_show_additional_ways)
            it.setPadding(
                ScreenDimens.get16dp(),
                ScreenDimens.get8dp(),
                ScreenDimens.get16dp(),
                ScreenDimens.get8dp()
            )
            it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            it.textSize = 12F
            it.isAllCaps = true
            it.setTextColor(ContextCompat.getColor(activity!!, R.color.blue_400))
            it.typeface =
                TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
            it.layoutParams =
                LinearLayout.LayoutParams(ScreenDimens.get300dp(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Children are added in this order, so a commission view appended later is always the last
        // child, which the hide branch relies on.
        val linearLayout = LinearLayout(activity!!).also {
            it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            it.orientation = LinearLayout.VERTICAL
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.addView(imageView)
            it.addView(textView)
            it.addView(summaryTextView)
            it.addView(showMoreButton)
        }

        scrollView.addView(linearLayout)

        layout.also {
            // The close button is added after the scroll view so it is drawn above it, and the
            // confirm button gets bottom gravity to stay pinned below the scrolling area.
            it.addView(scrollView)
            it.addView(closeButton)
            it.addView(
                button,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { layoutParams -> layoutParams.gravity = Gravity.BOTTOM }
            )
        }

        closeButton.setOnClickListener {
            dialog!!.dismiss()
            dialog!!.cancel()
        }

        button.setOnClickListener {
            // Compares the count before this click, so the dialog closes on exactly the needed click.
            if (clicksDone++ >= readNeededClicks - 1) {
                // Stores unfollow_confirmed in the session manager before setting the model's
                // follow flag and closing the dialog.
                ComponentsManagerImpl.getAppComponent().getSessionManager().putBoolean("unfollow_confirmed", true)
                model.setShouldFollow(true).let { dismiss() }
            } else {
                // With 5 taps needed, taps one to four see clicksDone 0 to 3, all below 4, and
                // relabel to 4, 3, 2 and 1 after the increment; the fifth tap sees 4 and takes the
                // confirm branch.
                val text = getString(R.string.frg_unfollow_attention_allow_pattern)
                button.text = text.replace(
                    "[amount]",
                    (readNeededClicks - clicksDone).toString()
                )
            }
        }

        showMoreButton.setOnClickListener {
            val tag = showMoreButton.tag
            // A null tag, as on the first tap, counts as hidden, so each tap flips between showing
            // and hiding the extra view.
            if (tag != null && tag is Boolean && tag) {
                // Removes the last child, which is the commission view appended by the other
                // branch.
                linearLayout.removeViewAt(linearLayout.childCount - 1)
                // CompositeDisposable.remove also disposes the subscription, so the removed view
                // stops receiving commission updates.
                commissionDisposable?.let { disposables.remove(it) }
                commissionDisposable = null
                showMoreButton.tag = false
                showMoreButton.setText(R.string.frg_unfollow_attentions_action_show_additional_ways)
            } else {
                // Each show builds a fresh view with its own subscription, which replaces
                // commissionDisposable.
                createCommissionView().apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ScreenDimens.get300dp(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    linearLayout.addView(this)
                }
                showMoreButton.tag = true
                showMoreButton.setText(R.string.frg_unfollow_attentions_action_hide_additional_ways)
            }
        }

        return layout
    }

    /**
     * disposables is disposed from both onDismiss and onDestroy, whichever comes first.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        disposables.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    private fun createCommissionView(): View {
        val layoutView = LinearLayout(activity).also {
            it.orientation = LinearLayout.VERTICAL
        }

        val commissionRest = AppCompatTextView(activity).also {
            // LinkMovementMethod is what lets the clickable spans built from the message receive
            // taps.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.setPadding(
                ScreenDimens.get16dp(),
                ScreenDimens.get8dp(),
                ScreenDimens.get16dp(),
                ScreenDimens.get16dp()
            )
            it.textSize = 12F
            it.setTextColor(ScreenDimens.white87)
            it.typeface =
                TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
            it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            it.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // Every commission emission rebuilds the whole text: [commission] is replaced by the
        // value, and the two marker pairs become spans bound, in array order, to CancelAction and
        // PauseAction.
        model.streams.commission()
            .subscribe { commission ->
                val text =
                    ContextStrings.getString(
                        this@UnfollowAttentionDialog,
                        R.string.frg_unfollow_attentions_additional_message
                    ).replace(
                        "[commission]",
                        commission
                    )
                val result: Spannable =
                    clickableText(text,
                        arrayOf(
                            Pair("[link:1]", "[/link:1]"),
                            Pair("[link:2]", "[/link:2]")
                        ), arrayOf<(View) -> Unit>(CancelAction, PauseAction)
                    )
                commissionRest.setTextSpannable(result)
            }
            ?.let {
                // Kept both on its own and in the composite, so that hiding can dispose just this
                // subscription while dismissal disposes everything.
                commissionDisposable = it
                disposables.add(it)
            }
        layoutView.addView(commissionRest)
        return layoutView
    }
}

/*
 * Builds and shows a dialog whose whole view tree is created in code from a
 * RichUserMessage.Dialog. The companion show() optionally dismisses a dialog already showing under
 * the shared tag, stores the message in the fragment arguments under "message" and shows a new
 * instance. When the dialog is set up, createContentView() reads that argument back and stacks an
 * optional picture, an optional title and the message text inside a scroll view. If the message
 * has an action, a full-width action button goes at the bottom and a small close button at the top
 * right; otherwise only a close button is placed at the bottom centre.
 */
package com.talvevan.fazonplus.dialogs.message

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AppCompatDialogFragment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorteza.android.AppContext
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.managers.RichTextFormatter
import com.talvevan.fazonplus.model.RichUserMessage
import com.talvevan.fazonplus.utils.ShapeDrawables
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.fazonplus.utils.tintDrawable

import android.support.graphics.drawable.VectorDrawableCompat
import unnamed.TypefaceHelper

class UserMessageDialog : AppCompatDialogFragment() {
    /**
     * Each access reads the arguments again and casts the value. It throws if the arguments are
     * null or if "message" is missing or of another type, so instances must be created through
     * show().
     */
    private val dialogMessage: RichUserMessage.Dialog
        get() = arguments!!.getSerializable("message") as RichUserMessage.Dialog

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The content view is attached here, when the dialog is set up, so the arguments must
        // already be in place by then.
        dialog.setContentView(createContentView())
    }

    @SuppressLint("RtlHardcoded", "LongLogTag")
    private fun createContentView(): View {
        // This throws if the fragment is not attached to an activity at build time.
        val activity = activity!!

        // This local helper is used only as the fallback for EXTERNAL actions. Any failure is
        // swallowed, including a missing activity or no app to handle ACTION_VIEW, so the click
        // then only dismisses the dialog.
        fun openUrl(url: String) {
            try {
                this@UserMessageDialog.activity!!.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                )
            } catch (e: Throwable) {
                //ignore
            }

        }

        val scrollView = NestedScrollView(activity)
        // The 48dp bottom margin keeps the scrolling content clear of the bottom strip where the
        // action or close button is placed with BOTTOM gravity. isFillViewport stretches short
        // content to the viewport height.
        run {
            scrollView.isFillViewport = true
            val scrollViewLayoutParams =
                FrameLayout.LayoutParams(ScreenDimens.get300dp(), FrameLayout.LayoutParams.WRAP_CONTENT)
            scrollViewLayoutParams.bottomMargin = ScreenDimens.get48dp()
            scrollView.layoutParams = scrollViewLayoutParams
        }

        val messageTextView = TextView(activity)
        messageTextView.setPadding(
            ScreenDimens.get16dp(),
            ScreenDimens.get8dp(),
            ScreenDimens.get16dp(),
            ScreenDimens.get24dp()
        )
        messageTextView.textSize = 14f
        messageTextView.setTextColor(ScreenDimens.white87)
        messageTextView.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
        messageTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // The message is converted to styled spans rather than shown as raw text.
        messageTextView.text = RichTextFormatter.toSpanned(dialogMessage.message)

        // The order of the addView calls below sets the vertical order: picture, then title, then
        // message.
        val scrollViewContent = LinearLayout(activity)
        run {
            scrollViewContent.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            scrollViewContent.orientation = LinearLayout.VERTICAL
            scrollViewContent.layoutParams =
                ViewGroup.LayoutParams(ScreenDimens.get300dp(), ViewGroup.LayoutParams.WRAP_CONTENT)

            val pictureURL = dialogMessage.pictureURL
            val staticPicture = dialogMessage.picture
            // A picture is shown if either source exists, and a static picture wins over the URL.
            if ((staticPicture != null) || (pictureURL != null)) {
                //place image view to layout
                val imageContainer = GradientDrawable()
                imageContainer.setColor(ScreenDimens.white5)
                imageContainer.cornerRadius = ScreenDimens.get4dpf()

                val imageView = ImageView(activity)
                // This rounded translucent drawable serves as a placeholder until Glide replaces
                // it. It is overwritten at once when a static picture exists.
                imageView.setImageDrawable(imageContainer)
                if (staticPicture != null) {
                    imageView.setImageDrawable(staticPicture)
                } else {
                    // load the remote picture once the view has been laid out
                    ViewUtils.whenLaidOut(imageView) {
                        // The request caches on disk with the ALL strategy, scales the image to
                        // fit inside the view with fitCenter, and cross-fades over the
                        // placeholder.
                        Glide.with(this)
                            .load(pictureURL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).fitCenter())
                            .into(imageView)
                    }
                }
                //height set with some necessary scaling
                val pictureOffsetHeight = 120f
                // The value is in pixels despite its name: 120 times density, so at density 2.0 it
                // gives 240 px, which is used for both the height and the minimum width.
                val pictureHeightDp = (AppContext.getContext().resources.displayMetrics.density * pictureOffsetHeight).toInt()
                imageView.minimumWidth = pictureHeightDp
                val layoutParams = LinearLayout.LayoutParams(ScreenDimens.get300dp(), pictureHeightDp)
                layoutParams.topMargin = ScreenDimens.get48dp()
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                scrollViewContent.addView(imageView, layoutParams)
            }

            val title = dialogMessage.title
            // The title is skipped only when it is null. An empty string still adds an empty
            // TextView with its 24dp top padding.
            if (title != null) {
                val titleTextView = TextView(activity)
                titleTextView.text = title
                titleTextView.setPadding(
                    ScreenDimens.get16dp(),
                    ScreenDimens.get24dp(),
                    ScreenDimens.get16dp(),
                    0
                )
                titleTextView.textSize = 20f
                titleTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                titleTextView.setTextColor(Color.WHITE)
                titleTextView.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")

                val titleTextViewLP =
                    LinearLayout.LayoutParams(ScreenDimens.get300dp(), LinearLayout.LayoutParams.WRAP_CONTENT)
                scrollViewContent.addView(titleTextView, titleTextViewLP)
            }

            // The message view is always added, after the optional picture and title.
            scrollViewContent.addView(messageTextView, LinearLayout.LayoutParams(
                ScreenDimens.get300dp(), LinearLayout.LayoutParams.WRAP_CONTENT))
            scrollView.addView(scrollViewContent)
        }

        val rootLayout = FrameLayout(activity)
        run {
            rootLayout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.primary_dark))
            rootLayout.layoutParams = ViewGroup.LayoutParams(ScreenDimens.get300dp(), ViewGroup.LayoutParams.WRAP_CONTENT)

            rootLayout.addView(scrollView)

            val iconDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_dlg_cancel_white_24dp, activity.theme)
            // VectorDrawableCompat.create can return null. The close button then has no icon but
            // stays clickable.
            val cancelIcon = if (iconDrawable != null)
                    tintDrawable(iconDrawable, ScreenDimens.white30) else null

            val closeImageButton = ImageButton(activity)
            closeImageButton.setImageDrawable(cancelIcon)
            ViewUtils.setBackgroundDrawableCompat(closeImageButton, RippleDrawables.defaultCircleRipple())
            closeImageButton.setOnClickListener {
                dismiss()
            }

            // Whether an action exists decides both which buttons appear and where the close
            // button sits.
            val action = dialogMessage.action

            if (action != null) {
                val primaryButton = Button(activity)
                primaryButton.textSize = 16f
                primaryButton.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                primaryButton.typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                primaryButton.setTextColor(Color.WHITE)
                primaryButton.isAllCaps = true
                primaryButton.setOnClickListener {
                    dismiss()
                }
                primaryButton.text = action.text
                ViewUtils.setBackgroundDrawableCompat(primaryButton, ShapeDrawables.createRoundedDrawable(
                    ScreenDimens.white10, ScreenDimens.white50, 0.0f))
                primaryButton.setOnClickListener {
                    // An INTERNAL action hands the link as a string to the app's activity router.
                    // An EXTERNAL action is handled as a web or store link.
                    when (action.type) {
                        RichUserMessage.Type.INTERNAL -> {
                            ComponentsManagerImpl.getAppComponent().activityRouter.navigateTo(action.link.toString(), null)
                        }
                        RichUserMessage.Type.EXTERNAL -> {
                            var processed = false
                            val prefix = "https://play.google.com/store/apps/details?id="
                            if (action.link.startsWith(prefix)) {
                                try {
                                    val packageName = action.link.subSequence(prefix.length, action.link.length).toString()
                                    startActivity(Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$packageName")))
                                    processed = true
                                } catch (e: Throwable) {
                                    //ignore, processed := false
                                }
                            }
                            // This runs when the link lacks the prefix or when starting the market
                            // intent threw (for example, no store app is installed), so the
                            // original https link is opened instead.
                            if (!processed) {
                                openUrl(action.link.toString())
                            }
                        }
                    }
                    // The dialog is dismissed after every action type, whether or not the target
                    // could be opened.
                    dismiss()
                }
                // The action button spans the full width at the bottom of the root, over the strip
                // reserved by the scroll view's bottom margin.
                rootLayout.addView(primaryButton, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                })

                // With an action present, the close button moves to a 36dp circle in the top-right
                // corner, inset 16dp.
                rootLayout.addView(closeImageButton, FrameLayout.LayoutParams(ScreenDimens.get36dp(), ScreenDimens.get36dp())
                    .apply {
                        topMargin = ScreenDimens.get16dp()
                        rightMargin = ScreenDimens.get16dp()
                        gravity = Gravity.TOP or Gravity.RIGHT
                    })
            } else {
                // Without an action, a larger 48dp close button sits centred at the bottom, 10dp
                // above the edge.
                val closeButtonLP =  FrameLayout.LayoutParams(ScreenDimens.get48dp(), ScreenDimens.get48dp())
                closeButtonLP.bottomMargin = ScreenDimens.get10dp()
                closeButtonLP.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                rootLayout.addView(closeImageButton, closeButtonLP)
            }
        }

        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * This is the fragment tag shared by every instance. show() uses it both to find a
         * previous dialog and to register the new one.
         */
        val tag = "com.talvevan.fazonplus.dialogs.message.a"

        @SuppressLint("LongLogTag")
        fun show(fragmentManager: FragmentManager, message: RichUserMessage.Dialog, allowMultipleInstances: Boolean = false): Unit {
            try {
                //close previous instance
                if (!allowMultipleInstances) {
                    try {
                        val fragment = fragmentManager.findFragmentByTag(tag)
                        if ((fragment != null) && (fragment is DialogFragment)) {
                            val dialog = fragment.dialog
                            if ((dialog != null) && dialog.isShowing) {
                                fragment.dismiss()
                            }
                        }
                    } catch (th: Throwable) {
                        android.util.Log.e("UserMessageDialogFragment", "", th)
                    }
                }

                val bundle = Bundle()
                // The key must match the one read by dialogMessage, and the message is stored
                // through Serializable.
                bundle.putSerializable("message", message)

                val fragment = UserMessageDialog()
                fragment.arguments = bundle
                // show() commits a fragment transaction, which throws IllegalStateException if the
                // activity state is already saved. That and any other failure is sent to the crash
                // reporter instead of propagating to the caller.
                fragment.show(fragmentManager, tag)
            } catch (th: Throwable) {
                val crashReporter = ComponentsManagerImpl.getAppComponent().getCrashReporter()
                crashReporter.report(th)
            }
        }
    }
}

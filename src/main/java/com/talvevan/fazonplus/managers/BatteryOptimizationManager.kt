/*
 * Asks the user to exempt the app from battery optimization when a sync starts, on API 23 and
 * above. On sync start it returns early if the retry flag is stored or the app is already exempt,
 * in which case a toast is shown through the router. Otherwise it builds a dialog in code with an
 * image, a title, a message, an enable button and a close button, and shows it on the activity the
 * router supplies. The enable button first sends the per-package exemption request, then falls
 * back to the general settings list, and stores the retry flag only if both launches throw. On
 * sync stop the general battery optimization settings list is opened.
 */
package com.talvevan.fazonplus.managers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.crashlytics.android.Crashlytics
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.utils.ShapeDrawables
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import com.talvevan.fazonplus.utils.tintDrawable
import unnamed.ResourceUtils
import android.support.graphics.drawable.VectorDrawableCompat
import unnamed.TypefaceHelper

class BatteryOptimizationManager(
    private val context: Context,
    private val activityRouter: ActivityRouter,
    private val appPreferencesManager: Preferences
) : SyncCallback {

    /**
     * Resolved on first use, and only on API 23 and above, because isIgnoringBatteryOptimizations
     * returns before touching it on older versions.
     */
    private val powerManager: PowerManager by lazy {
        (context.getSystemService(Context.POWER_SERVICE)) as PowerManager
    }

    // Set once both battery optimization settings screens failed to open
    private val isRetryDisabled: Boolean
        get() = appPreferencesManager.contains("do_not_need_retry_disable_doze_mode")

    /**
     * Called only with true, after both settings screens fail to launch; the getter reacts to the
     * key being present at all.
     */
    private fun setRetryDisabled(disabled: Boolean) {
        appPreferencesManager.putBoolean("do_not_need_retry_disable_doze_mode", disabled)
    }

    /**
     * Below API 23 the app counts as exempt; from 23 the PowerManager answers for this app's own
     * package name.
     */
    fun isIgnoringBatteryOptimizations(): Boolean {
        return if (Build.VERSION.SDK_INT < 23) {
            true
        } else {
            powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }
    }

    @SuppressLint("BatteryLife", "InlinedApi", "RtlHardcoded")
    override fun onSyncStart() {

        // Same API 23 cutoff as isIgnoringBatteryOptimizations, since the exemption request action
        // used below starts at that level.
        if (Build.VERSION.SDK_INT < 23) {
            return
        }

        // Nothing here removes the flag, so once it is set the dialog never appears again.
        if (isRetryDisabled) {
            return
        }

        // Already exempt: only a short toast is shown, routed to an AppCompatActivity, and no
        // dialog is built.
        if (isIgnoringBatteryOptimizations()) {
            activityRouter.runOnAppCompatActivity(ShowAlreadyImprovedToast)
            return
        }

        // Every view and the dialog use the activity as context, because an AlertDialog needs an
        // activity window to attach to.
        activityRouter.runOnActivity { activity ->

            val dlgContext = activity

            val drawableView = ImageView(dlgContext).apply {
                setImageResource(R.drawable.img_gaining_doze_mode_150dp)
                layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    topMargin = ScreenDimens.get48dp()
                    gravity = Gravity.CENTER
                }
            }

            // Lives in the outer FrameLayout, pinned top-right over the content with a 16dp inset.
            val closeButton = ImageButton(dlgContext).apply {
                setImageDrawable(
                    VectorDrawableCompat.create(
                        resources,
                        R.drawable.ic_dlg_cancel_white_24dp,
                        theme
                    )?.tintDrawable(ScreenDimens.white30)
                )
                setBackgroundDrawableCompat(RippleDrawables.defaultCircleRipple())
                layoutParams = FrameLayout.LayoutParams(
                    ScreenDimens.get36dp(),
                    ScreenDimens.get36dp()
                ).apply {
                    topMargin = ScreenDimens.get16dp()
                    rightMargin = ScreenDimens.get16dp()
                    gravity = Gravity.TOP or Gravity.RIGHT
                }
            }

            val enableButton = Button(dlgContext).apply {
                textSize = 16.toFloat()
                gravity = Gravity.CENTER
                typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
                setTextColor(Color.WHITE)
                isAllCaps = true
                setText(R.string.dlg_need_add_app_to_whitelist_positive_button)
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                setBackgroundDrawableCompat(
                    ShapeDrawables.createRoundedDrawable(
                        ScreenDimens.white10,
                        ScreenDimens.white50,
                        0F
                    )
                )
            }

            // No bottom padding, so the message's own 16dp top padding sets the gap between title
            // and message.
            val bodyTitleView = TextView(dlgContext).apply {
                setPadding(
                    ScreenDimens.get16dp(),
                    ScreenDimens.get24dp(),
                    ScreenDimens.get16dp(),
                    0
                )
                textSize = 20F
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")
                setText(R.string.dlg_need_add_app_to_whitelist_title)
                layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }

            val bodyMessageView = TextView(dlgContext).apply {
                setPadding(
                    ScreenDimens.get16dp(),
                    ScreenDimens.get16dp(),
                    ScreenDimens.get16dp(),
                    ScreenDimens.get16dp()
                )
                textSize = 14F
                setTextColor(ScreenDimens.white87)
                typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
                gravity = Gravity.CENTER
                setText(R.string.dlg_need_add_app_to_whitelist_message)
                layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }

            // Children are added in display order: image, title, message, then button.
            val innerContainer = LinearLayout(dlgContext).apply {
                gravity = Gravity.CENTER
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                addView(drawableView)
                addView(bodyTitleView)
                addView(bodyMessageView)
                addView(enableButton)
            }

            // The close button is added after the inner column so it draws on top of it.
            val outerContainer = FrameLayout(dlgContext).apply {
                layoutParams =
                        ViewGroup.LayoutParams(ScreenDimens.get300dp(), WRAP_CONTENT)
                addView(innerContainer)
                addView(closeButton)
                setBackgroundColor(ResourceUtils.getColor(R.color.primary_dark))
            }

            // show() creates and displays the dialog, so the click listeners below are attached to
            // a dialog that is already visible.
            val confirmDialog =
                AlertDialog.Builder(dlgContext)
                    .setView(outerContainer)
                    .show()

            closeButton.setOnClickListener {
                confirmDialog.dismiss()
                confirmDialog.cancel()
            }

            // The dialog is closed before any launch attempt, so it goes away even if both
            // launches fail.
            enableButton.setOnClickListener {
                confirmDialog.dismiss()
                confirmDialog.cancel()

                // If no activity handles this action, startActivity throws and the catch below
                // tries the general list instead.
                try {
                    val intent = Intent()
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:${activity.packageName}")
                    activity.startActivity(intent)
                } catch (t: Throwable) {
                    Crashlytics.logException(t)
                    // Fall back to the general battery optimization settings screen
                    try {
                        activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                    } catch (t: Throwable) {
                        Crashlytics.logException(t)
                        // Both screens failed, so later sync starts return before the dialog is
                        // built.
                        setRetryDisabled(true)
                    }
                }
            }
        }
    }

    /**
     * Unlike onSyncStart, this checks neither the retry flag nor the current exemption, so from
     * API 23 every sync stop opens the general list.
     */
    override fun onSyncStop() {

        if (Build.VERSION.SDK_INT < 23) {
            return
        }

        activityRouter.runOnActivity(OpenBatterySettingsAction)
    }
}

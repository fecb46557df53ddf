/*
 * Builds a small developer dialog whose button resets cached state and then reports which version
 * is in effect. setupDialog installs a view built in code: a disabled text field above an
 * accent-coloured button. A click runs UseClickListener on the IO pool, which clears the settings
 * cache and destroys the API from secure storage, and also clears the profile repository when the
 * field is blank. It then switches to the UI context to show a toast and dismiss the dialog. Each
 * dependency is looked up from ComponentsManagerImpl at call time, not held in a field.
 */
package com.talvevan.fazonplus.activities.devTools

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.utils.CoroutineUtils
import com.talvevan.fazonplus.utils.setBackgroundColorRes
import com.talvevan.fazonplus.utils.setBackgroundDrawableCompat
import com.talvevan.fazonplus.utils.setTextColorRes
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import unnamed.TypefaceHelper

class DevToolsFragment : DialogFragment() {

    companion object

    /**
     * The holder can be null, so callers reach the API through safe calls.
     */
    private fun getApiHolder() = ComponentsManagerImpl.getSecureStorage()

    private fun getRepository() = getAppComponent().getProfileRepository()

    private fun getSettings() = getAppComponent().getGsHelper()

    private fun getAppComponent(): AppComponent = ComponentsManagerImpl.getAppComponent()

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The content view is built here, when the dialog is set up, so the fragment's activity
        // must already be attached to act as the Context.
        dialog.setContentView(createContentView())
    }

    @SuppressLint("LongLogTag")
    private fun createContentView(): View {
        val layout = LinearLayout(activity).apply {
            setPadding(ScreenDimens.get16dp(), ScreenDimens.get8dp(), ScreenDimens.get16dp(), 0)
            setBackgroundColorRes(R.color.primary_dark)
            orientation = LinearLayout.VERTICAL
            // The width is fixed at 300dp and the height follows the content, so the dialog's size
            // does not depend on the screen width.
            layoutParams = FrameLayout.LayoutParams(ScreenDimens.get300dp(), ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
        }
        val text = AppCompatEditText(activity).apply {
            gravity = Gravity.START
            setTextColor(Color.WHITE)
            setText("...")
            // Disabled, so the user cannot type in it. With its starting text "..." the value is
            // not blank, so a click takes the non-blank branch.
            isEnabled = false
        }

        val useVersionButton = AppCompatButton(activity).apply {
            isAllCaps = true
            setPadding(ScreenDimens.get16dp(), ScreenDimens.get8dp(), ScreenDimens.get16dp(), ScreenDimens.get8dp())
            setText("Использовать")
            gravity = Gravity.CENTER
            textSize = 14f
            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")
            setTextColorRes(R.color.accent)
            setBackgroundDrawableCompat(RippleDrawables.defaultRipple())
            setOnClickListener(UseClickListener(text))
        }

        layout.addView(text, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        layout.addView(useVersionButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = ScreenDimens.get16dp()
        })

        launch(UI) {

        }

        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner, so it can call the fragment's getters, activity and dismiss.
     */
    private inner class UseClickListener(private val text: AppCompatEditText) : View.OnClickListener {


        override fun onClick(v: View?) {
            launch(CoroutineUtils.ioPool) {
                // The text is read once, before any reset, so the branch taken and the version in
                // the toast come from the same value.
                val version = text.text.toString()

                // Each reset has its own try, so a failure in clearing the cache does not stop the
                // API teardown, the branch or the toast.
                try {
                    getSettings().clearCache()
                } catch (ignore: Throwable) {
                }

                try {
                    getApiHolder()?.getApi()?.destroy()
                } catch (ignore: Throwable) {
                }

                // isBlank is also true for whitespace only, so "  " clears the repository just as
                // an empty field does.
                if (version.isBlank()) {
                    getRepository().clear()

                    // The toast and dismiss must run on the main thread. withContext(UI) suspends
                    // the IO coroutine until they finish.
                    withContext(UI) {
                        Toast.makeText(activity, "Установлена дефолтнвя версия, перезагрузите приложение (с выключеной накруткой)!", Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                } else {
                    withContext(UI) {
                        Toast.makeText(activity, "Установлена версия $version, перезагрузите приложение (с выключеной накруткой)!", Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                }
            }
        }

    }
}

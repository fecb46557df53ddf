/*
 * Developer settings screen that lets the app version string and the server type be overridden
 * through DevViewModel. User input flows one way into the model: version text edits, radio button
 * checks and the reset button each call a model method. The model's configs stream flows the other
 * way, rewriting the text field, the reset button state, the blank-version error, the radio
 * buttons and a restart notice. Both subscriptions are disposed at ON_DESTROY. Extra buttons open
 * the log viewer, launch the gaining screen with the stored user's data, and clear the saved
 * tutorial flags. A touch override drops focus from text inputs and hides the keyboard.
 */
package com.talvevan.fazonplus.activities.dev

import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatRadioButton
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.R.id as ViewIds
import com.talvevan.fazonplus.activities.gaining.GainingActivity
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.fazonplus.utils.getInputMethodManager
import com.talvevan.fazonplus.utils.resetFocus
import com.talvevan.fazonplus.utils.setNavigationBarColorRes
import com.talvevan.fazonplus.utils.setStatusBarColorRes
import com.jakewharton.rxbinding2.widget.RxTextView
import unnamed.obtainViewModel

class DevActivity : AppCompatActivity() {
    /**
     * Obtained in onCreate; it is set before any listener or subscription below can use it.
     */
    private lateinit var model: DevViewModel

    /**
     * Read from the app component on every access rather than cached in a field.
     */
    private val preferencesManager
        get() = ComponentsManagerImpl.getAppComponent().secureStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_dev)

        window.setStatusBarColorRes(R.color.drk_status_bar)
        window.setNavigationBarColorRes(R.color.drk_navigation_bar)

        // The saved instance state is passed along so the view model lookup can take the restored
        // state into account.
        model = obtainViewModel(this, savedInstanceState).get(DevViewModel::class.java)

        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { onBackPressed() }

        // Parks focus on a layout so the version field is not focused, and the keyboard not
        // raised, when the screen opens.
        findViewById<LinearLayout>(ViewIds.focus_intercept_layout).requestFocus()

        // skipInitialValue drops the text emitted on subscribe, so only real edits reach
        // onAppVersionChanged.
        RxTextView.textChanges(findViewById<TextInputEditText>(ViewIds.custom_app_version_text_input)).skipInitialValue().map { it.toString() }.subscribe(model::onAppVersionChanged).disposeOnLifecycle(this, Lifecycle.Event.ON_DESTROY)

        // Only the checked transition is forwarded; the other button firing with false when it is
        // unchecked is ignored, so each switch reaches the model once.
        findViewById<AppCompatRadioButton>(ViewIds.server_type_debug_radio_button).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                model.setServerVersion(DevViewModel.ServerVersion.DEBUG)
            }
        }

        findViewById<AppCompatRadioButton>(ViewIds.server_type_release_radio_button).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                model.setServerVersion(DevViewModel.ServerVersion.RELEASE)
            }
        }

        findViewById<ImageButton>(ViewIds.reset_custom_app_version_image_button).setOnClickListener {
            model.resetAppVersion()
        }

        findViewById<AppCompatButton>(ViewIds.open_logs_button).setOnClickListener {
            com.torbelia.scout.Scout.startHostActivity(this)
        }

        // With no secure storage this button does nothing; otherwise the user's name, avatar URL,
        // namespace and short link are passed as extras.
        findViewById<AppCompatButton>(ViewIds.open_test_gaining_screen).setOnClickListener {
            val storage = ComponentsManagerImpl.getSecureStorage()
            storage?.let {
                val intent = Intent(this, GainingActivity::class.java)
                intent.putExtra("user_name", it.user.name)
                intent.putExtra("user_avatar_url", it.user.avatarURL)
                intent.putExtra("namespace", it.user.namespace)
                intent.putExtra("user_short_link", it.user.shortLink)
                startActivity(intent)
            }
        }

        // Writes false to six tutorial flags so that each of those tutorials counts as not yet
        // shown.
        findViewById<AppCompatButton>(ViewIds.reset_all_tutorials_button).setOnClickListener {
            val preferences = preferencesManager
            preferences.putBoolean("tabs_tutorial_showed", false)
            preferences.putBoolean("suspects_search_tutorial", false)
            preferences.putBoolean("gaining_button_tutorial", false)
            preferences.putBoolean("transfers_screen_tutorial", false)
            preferences.putBoolean("posts_tutorial", false)
            preferences.putBoolean("top_tutorial_showed", false)
        }

        model.configs.subscribe {
            // Text is replaced only when it differs, which keeps the cursor in place while typing
            // and breaks the loop setText would start through textChanges. Typing "1.2" sends
            // "1.2" to the model; the config that comes back holds "1.2", matches the field, and
            // nothing is written.
            if (findViewById<TextInputEditText>(ViewIds.custom_app_version_text_input).text.toString() != it.appVersion) {
                findViewById<TextInputEditText>(ViewIds.custom_app_version_text_input).setText(it.appVersion)
            }

            // The reset action is usable only while the version is custom; at 0.3 alpha the button
            // looks disabled.
            if (it.isAppVersionCustom) {
                findViewById<ImageButton>(ViewIds.reset_custom_app_version_image_button).run {
                    isEnabled = true
                    alpha = 1.0f
                }
            } else {
                findViewById<ImageButton>(ViewIds.reset_custom_app_version_image_button).run {
                    isEnabled = false
                    alpha = 0.3f
                }
            }

            // A blank version, such as "" or "  ", shows the error on the input layout; any other
            // value clears it.
            if (it.appVersion.isBlank()) {
                findViewById<TextInputLayout>(ViewIds.custom_app_version_text_input_layout).run {
                    error = "Version must not be blank!"
                    isErrorEnabled = true
                }
            } else {
                findViewById<TextInputLayout>(ViewIds.custom_app_version_text_input_layout).run {
                    error = ""
                    isErrorEnabled = false
                }
            }

            // Both buttons are set explicitly. A CompoundButton calls its listener only when its
            // state changes, so this either does nothing or reports the model's current value back
            // to it.
            when (it.serverVersion) {
                DevViewModel.ServerVersion.DEBUG -> {
                    findViewById<AppCompatRadioButton>(ViewIds.server_type_debug_radio_button).isChecked = true
                    findViewById<AppCompatRadioButton>(ViewIds.server_type_release_radio_button).isChecked = false
                }
                DevViewModel.ServerVersion.RELEASE -> {
                    findViewById<AppCompatRadioButton>(ViewIds.server_type_debug_radio_button).isChecked = false
                    findViewById<AppCompatRadioButton>(ViewIds.server_type_release_radio_button).isChecked = true
                }
            }

            // The restart notice shows if either the app version or the server type changed since
            // launch.
            if (it.isAppVersionChangedAfterLaunch || it.isServerVersionChangedAfterLaunch) {
                findViewById<TextView>(ViewIds.need_restart_text_view).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ViewIds.need_restart_text_view).visibility = View.GONE
            }
        }.disposeOnLifecycle(this, Lifecycle.Event.ON_DESTROY)
    }

    // Clears focus and hides the keyboard when the screen is touched while a text field is focused
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only down, move and up events in the RESUMED state are handled; every other action or
        // state passes straight to the default dispatch.
        ev?.let {
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                if (ev.action != MotionEvent.ACTION_UP && ev.action != MotionEvent.ACTION_DOWN && ev.action != MotionEvent.ACTION_MOVE) {
                    return super.dispatchTouchEvent(ev)
                }
                val focusedView = currentFocus
                if (focusedView != null && (focusedView is EditText || focusedView is TextInputEditText || focusedView is TextInputLayout)) {
                    focusedView.resetFocus()
                    // currentFocus is read again after resetFocus because focus may have moved; if
                    // no view holds focus, the keyboard is not hidden.
                    currentFocus?.let { getInputMethodManager(this).hideSoftInputFromWindow(it.windowToken, 0) }
                }
            }
        }

        // The event is always dispatched as usual, so the touch still reaches the view under it
        // after focus is cleared.
        return super.dispatchTouchEvent(ev)
    }
}

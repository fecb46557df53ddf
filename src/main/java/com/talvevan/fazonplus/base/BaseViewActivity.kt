/*
 * Activity base that shows a toolbar counter, manages tagged please-wait dialogs and styles alert
 * dialogs. Progress dialogs are kept in a map keyed by tag, with "common" used when no tag is
 * given. Showing a dialog under a tag first dismisses any dialog already held under it. A timer
 * then hides the new dialog after PROGRESS_DIALOG_TIMEOUT_MILLIS if it is still the current one
 * for that tag. Alert dialogs get Roboto typefaces, and their buttons get the theme's accent
 * color.
 */
package com.talvevan.fazonplus.base

import android.os.Looper
import android.support.v7.app.AlertDialog
import android.text.Html
import android.widget.TextView
import com.dorteza.android.common.activities.CommonActivity
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.dialogs.ProgressDialog
import unnamed.TypefaceHelper
import unnamed.getMessageView
import unnamed.getNegativeButton
import unnamed.getNeutralButton
import unnamed.getPositiveButton
import unnamed.getTitleView

abstract class BaseViewActivity : CommonActivity() {

    /**
     * Looked up and given its click listener only once, on first access, so the layout holding
     * this view must already be set before the counter is first updated.
     */
    private val pointsTextView: TextView by lazy {
        (findView(R.id.pointsTextView) as TextView).apply {
            setOnClickListener {
                ComponentsManagerImpl.getAppComponent().activityRouter.openSettings()
            }
        }
    }

    fun setCrystalsCount(count: Int) {
        setToolbarCrystals("$count")
    }

    fun setToolbarCrystals(crystals: String) {
        // Posts to the UI thread when called from a background thread, so callers may update the
        // counter from any thread.
        runOnMainThread {
            pointsTextView.text = crystals
        }
    }

    fun showCommonProgress() {
        showProgress("common")
    }

    fun showProgressForTag(tag: Any) {
        // Tags that are not strings are keyed by their class name, so all objects of the same
        // class share one dialog; hideProgressForTag uses the same rule.
        val key = if (tag is String) tag else tag.javaClass.name
        showProgress(key)
    }

    fun showLoading(tag: String) = showProgress(tag)

    fun hideLoading(tag: String) = hideProgress(tag)

    fun showProgress(tag: String) {
        showBlockingDialog(R.string.dialog_please_wait, tag)
    }

    fun showBlockingDialog(resId: Int, tag: String? = null) {
        showProgressDialog(getString(resId), tag)
    }

    /**
     * The please-wait dialog under [tag]; hideBlockingDialog with the same tag hides it.
     */
    fun showBlockingDialog(tag: String) = showProgress(tag)

    fun hideBlockingDialog(tag: String) = hideProgress(tag)

    fun showProgressDialog(message: String?, tag: String?) {
        val finalTag = tag ?: "common"
        // Replacing the old dialog instead of stacking a new one keeps at most one dialog per tag.
        val currentDialog = dialogs[finalTag]
        currentDialog?.dismiss()
        dialogs.remove(finalTag)

        val progress = ProgressDialog(this, finalTag)
        progress.show(
            ProgressDialog.Mode.LIGHT,
            message ?: getString(R.string.please_wait)
        )

        dialogs.put(finalTag, progress);

        // Wait 30 seconds for overall timeout
        val delay = PROGRESS_DIALOG_TIMEOUT_MILLIS
        handler.postDelayed({
            // Identity check: if the same tag was shown again within the timeout, this older timer
            // sees a different dialog and leaves the newer one alone; hideProgress on a tag with
            // no dialog does nothing.
            if (dialogs[finalTag] === progress) {
                hideProgress(tag ?: "common")
            }
        }, delay)
    }

    private val dialogs = HashMap<String, ProgressDialog>()

    fun hideCommonProgress() {
        hideProgress("common")
    }

    fun hideProgressForTag(tag: Any) {
        val key = if (tag is String) tag else tag.javaClass.name
        hideProgress(key)
    }

    fun hideProgress(tag: String) {
        val dialog = dialogs[tag]
        dialog?.dismiss()
        dialogs.remove(tag)
    }

    fun showMessageDialog(msg: CharSequence) {
        runOnMainThread {
            val dialog = AlertDialog.Builder(this).apply {
                setTitle(R.string.dialog_title_attention)
                // Plain strings are parsed as HTML, while other CharSequences, such as already
                // styled text, are shown unchanged.
                setMessage(if (msg is String) Html.fromHtml(msg) else msg)
            }.show()
            styleDialog(dialog)
        }
    }

    fun styleDialog(dialog: AlertDialog) {
        // Each part is styled only if present, since a dialog may have no title or lack any of the
        // three buttons.
        dialog.getMessageView()?.also {
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", it)
            it.textSize = 14.0f
        }

        dialog.getTitleView()?.also {
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", it)
        }

        dialog.getPositiveButton()?.also {
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", it)
            it.setTextColor(ThemeRegistry.themeSource.theme.accentColor)
        }

        dialog.getNegativeButton()?.also {
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", it)
            it.setTextColor(ThemeRegistry.themeSource.theme.accentColor)
        }

        dialog.getNeutralButton()?.also {
            TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Medium.ttf", it)
            it.setTextColor(ThemeRegistry.themeSource.theme.accentColor)
        }
    }

    private fun runOnMainThread(block: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            block.invoke()
        } else {
            runOnUiThread(block)
        }
    }

    private companion object {
        const val PROGRESS_DIALOG_TIMEOUT_MILLIS = 30000L
    }
}

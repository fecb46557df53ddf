/*
 * Builds a localized plain-text referral message and offers it through the system share chooser,
 * or copies the bare code to the clipboard. Subclasses supply showResult, which copyCode calls to
 * report whether the copy worked; share reports nothing.
 */
package com.talvevan.fazonplus.plugins

import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.utils.copyTextToClipboard
import com.talvevan.fazonplus.utils.getClipboardManager
import java.util.Locale

abstract class ReferralSharer(private val activity: FragmentActivity,
    private val referralCode: String) {

    fun share() {
        val appUrl = "https://play.google.com/store/apps/details?id=" + activity.packageName

        var dialogTitle = "Send referral code to your friend"
        var messageSubject = "Try Neutrino+ app for Instagram!"
        var messageBody = "Enter referral code $referralCode after login, get crystals "
        messageBody += "and exchange it to likes & followers:)\nGet Fazon+: $appUrl"

        // Only Russian, Ukrainian and Belarusian locales switch all three texts to Russian; every
        // other language keeps the English defaults set above.
        when (Locale.getDefault().language) {
            "ru", "uk", "be" -> {
                dialogTitle = "Отправить реферальный код другу"
                messageSubject = "Попробуй приложение Neutrino+ для Instagram!"
                messageBody = "Введи реферальный код $referralCode при входе, получи кристаллы "
                messageBody += "и обменяй их на лайки и подписчиков:)\nСкач"
                messageBody += "ать Fazon+: $appUrl"
            }
        }

        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, messageSubject)
        sendIntent.putExtra(Intent.EXTRA_TEXT, messageBody)
        val chooser = Intent.createChooser(sendIntent, dialogTitle as CharSequence)
        // The chooser is started only when some activity can handle the ACTION_SEND intent;
        // otherwise share silently does nothing.
        val resInfo = sendIntent.resolveActivity(activity.packageManager)
        if (resInfo != null) {
            activity.startActivity(chooser)
        }
    }

    fun copy() = copyCode()

    fun copyCode() {
        val isSuccess = copyTextToClipboard(activity.getClipboardManager(),
                label = "referral_code", text = "$referralCode")
        // The helper's boolean result picks between the copied message and a generic failure
        // message, passed to showResult with the matching flag.
        if (isSuccess) {
            showResult(R.string.frg_referral_code_copied_msg, true)
        } else {
            showResult(R.string.msg_something_went_wrong, false)
        }
    }

    abstract fun showResult(message: Int, isSuccess: Boolean)
}

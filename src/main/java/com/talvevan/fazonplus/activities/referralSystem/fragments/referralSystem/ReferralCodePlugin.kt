/*
 * Adapts ReferralSharer to this screen by turning each result it reports through showResult into a
 * toast on the fragment component's user message bus.
 */
package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

import android.support.v4.app.FragmentActivity

import com.talvevan.fazonplus.model.RichUserMessage
import com.talvevan.fazonplus.plugins.ReferralSharer

internal class ReferralCodePlugin(
    private val factory: ReferralCodePluginFactory,
    activity: FragmentActivity,
    referralCode: String
) : ReferralSharer(activity, referralCode) {

    override fun showResult(resId: Int, success: Boolean) {
        val userMessageBus = factory.fragment.component.userMessagesBus
        val message = factory.fragment.getString(resId)
        // A successful result gets a positive emotion and a failed one a negative emotion.
        val emotion = if (success) RichUserMessage.Emotion.POSITIVE else RichUserMessage.Emotion.NEGATIVE
        val userMessage = RichUserMessage.toast(message, emotion = emotion)
        // Messages are posted under the "referral_system" key.
        userMessageBus.offer("referral_system", userMessage)
    }
}

package com.talvevan.fazonplus.userMessages

import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.model.RichUserMessage

/**
 * Adds reward and notice messages to [bus], which carries them and everything else.
 */
class RewardingUserMessagesBus(
    private val bus: UserMessagesBus,
    private val resourcesManager: ResourceProvider
) : ExtendedUserMessagesBus, UserMessagesBus by bus {

    override fun showProgress(scope: String, crystals: Int, karma: Int) {
        val text = resourcesManager.getString(R.string.msg_reward_crystals_and_karma).format(crystals, karma)
        bus.offer(scope, RichUserMessage.toast(text, emotion = RichUserMessage.Emotion.POSITIVE))
    }

    override fun showCounter(scope: String, karma: Int) {
        val text = resourcesManager.getString(R.string.msg_reward_karma).format(karma)
        bus.offer(scope, RichUserMessage.toast(text, emotion = RichUserMessage.Emotion.POSITIVE))
    }

    override fun showNotice(resId: Int, scope: String) {
        bus.offer(scope, RichUserMessage.toast(resourcesManager.getString(resId)))
    }
}

package com.talvevan.fazonplus.userMessages

/**
 * A UserMessagesBus that also tells the user about rewards and notices.
 */
interface ExtendedUserMessagesBus : UserMessagesBus {

    fun showProgress(scope: String, crystals: Int, karma: Int)

    fun showCounter(scope: String, karma: Int)

    fun showNotice(resId: Int, scope: String)
}

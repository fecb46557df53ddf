package com.talvevan.fazonplus.plugins

/**
 * Loading, content, empty and error states are each shown and hidden by separate calls.
 */
interface PartnershipView {
    fun showLoading()
    fun showPartnership(partnershipInfo: PartnershipInfo)
    fun hideLoading()
    fun showContent()
    fun showEmptyState()
    fun showError()
    fun hideError()
    fun refresh()

    /**
     * The drawer's contact items: an e-mail to support, and the Telegram chats and channels.
     */
    fun openMailSupport() = hideLoading()

    fun openTelegramSupport() = showError()

    data class PartnershipInfo(val socialNetworkName: String,
                               val socialNetworkLink: String,
                               val comment: String)
}

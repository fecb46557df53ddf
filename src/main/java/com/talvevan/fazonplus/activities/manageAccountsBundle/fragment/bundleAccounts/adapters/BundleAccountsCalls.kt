package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.adapters

import com.talvevan.fazonplus.model.bundle.BundleAccount

/*
 * The bundle account's fields in the getter form the slot adapter reads them.
 */

internal fun BundleAccount.getShortLink(): String = shortLink

internal fun BundleAccount.getAvatarURL(): String = avatarURL

package com.talvevan.fazonplus.storages.referrals

/**
 * The list screen's name for a row of the available referrals.
 */
typealias AvailableReferralEntity = ReferralEntity

package com.talvevan.fazonplus.activities.referralSystem.fragments.referralSystem

/**
 * What the tip at the bottom of the referral screen tells: the statistics period, how long a
 * referral stays active (days) and the inviter's share of the referrals' income (percent).
 */
data class ReferralSystemMeta(
        val statisticsDaysPeriod: Int,
        val activeReferralDaysPeriod: Int,
        val percentageOfIncome: Int
)

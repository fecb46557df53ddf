/*
 * Bundles a user's points, access level properties and referral state into one value with three
 * read-only properties.
 */
package unnamed

import com.talvevan.fazonplus.model.ReferralState
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.model.user.UserPoints

data class AfterAuthenticationDataPack(
    val userPoints: UserPoints,
    val userAccessLevelProperties: UserAccessLevelProperties,
    val referralState: ReferralState
)

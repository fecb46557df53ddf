/*
 * Loads user points, access level properties and referral state in one getEntities call and
 * bundles them into an AfterAuthenticationDataPack. A non-ok result throws
 * OtherJsMethodResultException.
 */
package unnamed

import android.annotation.SuppressLint
import android.util.Log
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.model.ReferralState
import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException

class UserDataLoader : ApiCall {

	@SuppressLint("LongLogTag")
	override fun execute(api: Api): AfterAuthenticationDataPack {
		val dataMethodResult = api.getEntities("userAccessLevelProperties,userPoints,referralState")
		if (!dataMethodResult.isOk) throw OtherJsMethodResultException(dataMethodResult)
		val json = dataMethodResult.data.getJSONObject("entities")
		try {
			val points = UserPoints.of(json.getJSONObject("userPoints"))
			val properties = UserAccessLevelProperties.of(json.getJSONObject("userAccessLevelProperties"))
			// ReferralState is read from the whole entities object, not from a named child.
			val referralState = ReferralState.ofRaw(json)
			return AfterAuthenticationDataPack(
					userPoints = points,
					userAccessLevelProperties = properties,
					referralState = referralState
			)
		} catch (t: Throwable) {
			// Parse failures are logged with the raw JSON and rethrown unchanged; the getEntities
			// call sits outside this try.
			Log.e("mapJson():", "Не удалось спарсить JSON: $json", t)
			throw t
		}
	}

	companion object
}

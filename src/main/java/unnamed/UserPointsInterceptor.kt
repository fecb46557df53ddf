/*
 * Stores user points from successful JS method results whose data has a userPoints key.
 */
package unnamed

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.UserPointsRepository

class UserPointsInterceptor(private val userPointsRepository: UserPointsRepository) : JsMethodResultInterceptor {

    override fun intercept(result: JsMethodResult) {
        if (result.isOk) {
            val data = result.data
            if (data.has("userPoints")) {
                // The whole data object, not only the userPoints entry, is passed to
                // UserPoints.ofRaw.
                userPointsRepository.store(UserPoints.ofRaw(data))
            }
        }
    }

}

/*
 * Turns a successful JS method result into stored account bundle state. When the result is OK and
 * its data carries a bundleState object, that object is parsed and handed to the repository;
 * otherwise nothing happens.
 */
package unnamed

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider
import org.json.JSONException

    class AccountsBundleStateInterceptor(
        private val appAccountsBundleStateRepository: AccountsBundleRepositoryProvider
    ) : JsMethodResultInterceptor {

        @Throws(JSONException::class)
        override fun intercept(result: JsMethodResult) {
            if (result.isOk) {
                val data = result.data
                if (data.has("bundleState")) {
                    // Throws JSONException when bundleState is present but is not a JSON object.
                    val json = data.getJSONObject("bundleState")
                    appAccountsBundleStateRepository.store(AccountsBundleState.of(json))
                }
            }
        }
    }

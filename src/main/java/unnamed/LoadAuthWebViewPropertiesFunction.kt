/*
 * Rx mapping function that asks the Api for client app properties in the "auth.web_view" group and
 * returns its JS method result unchanged.
 */
package unnamed

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api
import io.reactivex.functions.Function

internal object LoadAuthWebViewPropertiesFunction : Function<Api, JsMethodResult> {
	override fun apply(api: Api): JsMethodResult = loadAuthWebViewProperties(api)

	fun loadAuthWebViewProperties(api: Api): JsMethodResult {
		return api.loadClientAppProperties(
			propertiesGroup = "auth.web_view"
		)
	}
}

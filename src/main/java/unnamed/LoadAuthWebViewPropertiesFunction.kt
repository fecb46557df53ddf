package unnamed

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.api.Api

/**
 * Mapper for the Rx chain that fetches the "auth.web_view" client app properties group.
 */
internal object LoadAuthWebViewPropertiesFunction : Mapper<Api, JsMethodResult> {
	override fun map(api: Api): JsMethodResult = loadAuthWebViewProperties(api)

	fun loadAuthWebViewProperties(api: Api): JsMethodResult {
		return api.loadClientAppProperties(
			propertiesGroup = "auth.web_view"
		)
	}
}

/*
 * Fetches client app properties for the "auth.web_view" group and stores each name/value pair in
 * appProperties. The Api is created on the IO scheduler, LoadAuthWebViewPropertiesFunction makes
 * the call, and the next map parses and saves the properties. Results arrive on the UI scheduler.
 * Errors still reach the subscriber, but only those other than IOException and
 * OtherJsMethodResultException are sent to analytics.
 */
package unnamed

import com.torbelia.rmlogger.FileLogger
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.factories.ApiFactory
import com.talvevan.fazonplus.model.properties.AuthenticationAppProperties
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import io.reactivex.Scheduler
import io.reactivex.Single
import org.json.JSONObject
import java.io.IOException

class ClientAppPropertiesInteractor (
	private val uiScheduler: Scheduler,
	private val ioScheduler: Scheduler,
	private val appProperties: AuthenticationAppProperties,
	private val apiFactory: ApiFactory,
	private val analitica: AnalyticsTracker
) {

	fun loadClientAppProperties(): Single<JsMethodResult> {
		return Single
			.create<Api> {
				val api = apiFactory.createApi()
				it.onSuccess(api)
			}
			.subscribeOn(ioScheduler)
			.map(LoadAuthWebViewPropertiesFunction)
			.map {
				log("js method result: $it")

				// A result that is not ok skips saving but is still emitted unchanged, so the
				// caller must check isOk itself.
				if (it.isOk) {
					val json = it.data

					if (json != null) {
						log("data json: $json")
						val properties = json.optJSONArray("properties")
						if (properties != null) {
							val length = properties.length()
							for (i in 0 until length) {
								// Each element must be an object with string name and value
								// fields; otherwise the cast or getString throws and the Single
								// fails.
								val property = properties.get(i) as JSONObject
								val name = property.getString("name")
								val value = property.getString("value")

								log("save client app property [key = $name, value = $value]")
								appProperties.update(name, value)
							}
						} else {
							log("properties")
						}
					} else {
						log("data json null!")
					}
				}
				return@map it
			}
			.doOnError {
				// network and JS method failures are not reported to analytics
				val ignored = it is IOException || it is OtherJsMethodResultException
				if (!ignored) analitica.logError(it)
			}
			.observeOn(uiScheduler)
	}

	private fun log(message: String) {
		FileLogger.debug("LoadClientAppPropertiesInteractor", message)
	}

	companion object
}

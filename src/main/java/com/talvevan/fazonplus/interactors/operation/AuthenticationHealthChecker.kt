/*
 * Queries the API's registration health check and builds an AuthenticationHealthStatus from the
 * "status" object of the returned JSON; the result may be null.
 */
package com.talvevan.fazonplus.interactors.operation

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.model.AuthenticationHealthStatus

class AuthenticationHealthChecker : AuthHealthChecker {

    override fun checkHealth(api: Api): AuthenticationHealthStatus? = api.get(
        Api::checkRegistrationHealthStatus
    , { json ->
        AuthenticationHealthStatus.of(json.getJSONObject("status"))
    })
}

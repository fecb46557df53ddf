/*
 * Contract that reports an authentication health status computed against the given Api.
 */
package com.talvevan.fazonplus.interactors.operation;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.model.AuthenticationHealthStatus;

public interface AuthHealthChecker {
    AuthenticationHealthStatus checkHealth(Api api);
}

/*
 * Declares a check that takes an Api and emits one AuthenticationHealthStatus as a Single.
 */
package com.talvevan.fazonplus.interactors;

import com.talvevan.fazonplus.api.Api;
import com.talvevan.fazonplus.model.AuthenticationHealthStatus;

public interface AuthenticationHealthChecker {
  io.reactivex.Single<AuthenticationHealthStatus> checkHealth(Api api);
}

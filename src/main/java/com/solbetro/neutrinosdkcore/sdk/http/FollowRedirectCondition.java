package com.solbetro.neutrinosdkcore.sdk.http;

import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;

public interface FollowRedirectCondition {
    boolean shouldStop(HttpResponse httpResponse);
}

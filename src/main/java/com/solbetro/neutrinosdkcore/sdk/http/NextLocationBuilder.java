package com.solbetro.neutrinosdkcore.sdk.http;

import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;

public interface NextLocationBuilder {
    String build(HttpResponse httpResponse);
}

package com.solbetro.neutrinosdkcore.sdk.http.request;

import java.net.URL;

public class HttpGet extends HttpRequest {

    public HttpGet(URL url) {
        super(url, null);
    }

    @Override
    public String getMethodTypeName() {
        return "GET";
    }
}

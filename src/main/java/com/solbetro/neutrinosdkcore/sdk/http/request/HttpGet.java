package com.solbetro.neutrinosdkcore.sdk.http.request;

import java.net.URL;
import java.util.List;

public class HttpGet extends HttpRequest {

    public HttpGet(URL url) {
        super(url, null);
    }

    public HttpGet(URL url, List<NameValuePair> params) {
        super(url, params);
    }

    @Override
    public String getMethodTypeName() {
        return "GET";
    }
}

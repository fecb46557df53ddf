package com.solbetro.neutrinosdkcore.sdk.http.request;

import java.net.URL;
import java.util.List;

public class HttpPost extends HttpRequest {

    public HttpPost(URL url, List<NameValuePair> params) {
        super(url, params);
    }

    @Override
    public String getMethodTypeName() {
        return "POST";
    }
}

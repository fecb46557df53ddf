package com.solbetro.neutrinosdkcore.sdk.http.request;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One request: its URL, form params (the query of a GET, the body of a POST) and extra headers.
 */
public abstract class HttpRequest {
    private URL url;
    private final List<NameValuePair> params;
    private final List<HttpRequestHeader> headers = new ArrayList<HttpRequestHeader>();

    protected HttpRequest(URL url, List<NameValuePair> params) {
        this.url = url;
        this.params = params != null ? params : new ArrayList<NameValuePair>();
    }

    public abstract String getMethodTypeName();

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public boolean hasRequestParams() {
        return !params.isEmpty();
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public List<HttpRequestHeader> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return getMethodTypeName() + " " + url + " " + params;
    }
}

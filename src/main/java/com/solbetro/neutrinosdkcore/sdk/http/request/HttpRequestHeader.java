package com.solbetro.neutrinosdkcore.sdk.http.request;

public class HttpRequestHeader {
    private final String key;
    private final String value;

    public HttpRequestHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

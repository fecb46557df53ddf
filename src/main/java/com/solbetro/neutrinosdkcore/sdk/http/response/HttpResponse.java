package com.solbetro.neutrinosdkcore.sdk.http.response;

import java.util.List;
import java.util.Map;

public class HttpResponse {
    private final int code;
    private final String responseText;
    private final String redirectLocation;
    private final Map<String, List<String>> headers;

    public HttpResponse(int code, String responseText, String redirectLocation, Map<String, List<String>> headers) {
        this.code = code;
        this.responseText = responseText;
        this.redirectLocation = redirectLocation;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public String getResponseText() {
        return responseText;
    }

    public String getRedirectLocation() {
        return redirectLocation;
    }

    /**
     * The first value of a header, its name matched ignoring case; null when absent.
     */
    public String getHeader(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", redirectLocation='" + redirectLocation + "', text='" + responseText + "'}";
    }
}

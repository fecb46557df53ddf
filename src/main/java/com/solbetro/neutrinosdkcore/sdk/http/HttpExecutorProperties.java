/*
 * Holds mutable settings for the request executor: a user agent, a connect timeout (maxTimeout), a
 * read timeout and optional headers sent with every request. The executor reads these values each
 * time it prepares a connection, so setter calls affect later requests.
 */
package com.solbetro.neutrinosdkcore.sdk.http;

import com.solbetro.neutrinosdkcore.sdk.http.request.HttpRequestHeader;

import java.util.List;

public class HttpExecutorProperties {
    private String userAgent;
    /**
     * The executor passes this to setConnectTimeout and maxReadTimeout to setReadTimeout.
     */
    private int maxTimeout;
    private int maxReadTimeout;
    /**
     * Stays null when the three-argument constructor is used; addHeaders in the executor skips a
     * null list.
     */
    private List<HttpRequestHeader> commonHeaders;

    public HttpExecutorProperties(String userAgent, int maxTimeout, int maxReadTimeout) {
        this.userAgent = userAgent;
        this.maxTimeout = maxTimeout;
        this.maxReadTimeout = maxReadTimeout;
    }

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show up
     * in the requests that follow.
     */
    public HttpExecutorProperties(String userAgent, int maxTimeout, int maxReadTimeout, List<HttpRequestHeader> commonHeaders) {
        this.userAgent = userAgent;
        this.maxTimeout = maxTimeout;
        this.maxReadTimeout = maxReadTimeout;
        this.commonHeaders = commonHeaders;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getMaxTimeout() {
        return maxTimeout;
    }

    public void setMaxTimeout(int maxTimeout) {
        this.maxTimeout = maxTimeout;
    }

    public int getMaxReadTimeout() {
        return maxReadTimeout;
    }

    public void setMaxReadTimeout(int maxReadTimeout) {
        this.maxReadTimeout = maxReadTimeout;
    }

    public List<HttpRequestHeader> getCommonHeaders() {
        return commonHeaders;
    }

    public void setCommonHeaders(List<HttpRequestHeader> commonHeaders) {
        this.commonHeaders = commonHeaders;
    }

    @Override
    public String toString() {
        return "HttpExecutorProperties{" +
                "userAgent='" + userAgent + '\'' +
                ", maxTimeout=" + maxTimeout +
                ", maxReadTimeout=" + maxReadTimeout +
                ", commonHeaders=" + commonHeaders +
                '}';
    }
}

package com.solbetro.neutrinosdkcore.sdk.http;

import com.solbetro.neutrinosdkcore.sdk.http.request.HttpGet;
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpPost;
import com.solbetro.neutrinosdkcore.sdk.http.request.NameValuePair;
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * The HTTP calls the JS engine makes (it sees this as httpRequestExecutor).
 */
public interface HttpRequestExecutor {

    HttpResponse executeGet(String url) throws IOException;

    HttpResponse executeGet(URL url) throws IOException;

    HttpResponse executeGet(HttpGet httpGet) throws IOException;

    HttpResponse executePost(String url, List<NameValuePair> params) throws IOException;

    HttpResponse executePost(URL url, List<NameValuePair> params) throws IOException;

    HttpResponse followRedirects(URL url) throws IOException;

    HttpResponse followRedirects(String url) throws IOException;

    HttpResponse followRedirects(String url, FollowRedirectCondition followRedirectCondition) throws IOException;

    HttpResponse followRedirects(URL url, FollowRedirectCondition followRedirectCondition) throws IOException;

    HttpResponse followRedirects(String url, FollowRedirectCondition followRedirectCondition, NextLocationBuilder nextLocationBuilder) throws IOException;

    HttpResponse followRedirects(URL url, FollowRedirectCondition followRedirectCondition, NextLocationBuilder nextLocationBuilder) throws IOException;

    HttpResponse execute(HttpGet httpGet) throws IOException;

    HttpResponse execute(HttpPost httpPost) throws IOException;

    void clearCookies();

    String getCookieByURLAndKey(String url, String key);

    void setUserAgent(String userAgent);

    void setConnectionTimeout(int connectionTimeout);

    String loadPageSource(String url) throws IOException;
}

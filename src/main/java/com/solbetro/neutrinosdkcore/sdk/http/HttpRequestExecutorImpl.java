/*
 * Sends GET and POST requests over HttpURLConnection, attaching stored cookies and saving
 * Set-Cookie values through a ClientCookieManager. Each call runs performExecute, then
 * prepareUrlConnection (URL, headers, timeouts, cookies), then sendRequest, which writes a POST
 * body if needed. parseHttpResponse then reads the status, headers and body into an HttpResponse,
 * and the connection is disconnected. The connection never follows redirects itself;
 * followRedirects loops over GETs instead. The logging flags, executorParams and the cookie
 * manager are shared by every call on an instance, with no synchronization.
 */
package com.solbetro.neutrinosdkcore.sdk.http;

import com.torbelia.rmlogger.FileLogger;
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpGet;
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpPost;
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpRequest;
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpRequestHeader;
import com.solbetro.neutrinosdkcore.sdk.http.request.NameValuePair;
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;
import com.solbetro.pockytrick.PockyTrick;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequestExecutorImpl implements HttpRequestExecutor {

    private static final String TAG = "HttpRequestExecutorImpl";
    private static final String COOKIE_HEADER = "Cookie";
    private static final String SET_COOKIES_HEADER = "Set-Cookie";
    private static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.";
    private static final String USER_AGENT_PARAM_NAME = "User-Agent";
    /**
     * Counts every GET in followRedirects, the first included, so at most six redirects are
     * followed.
     */
    private static final int MAX_REDIRECTS_COUNT = 7;
    /**
     * In milliseconds, as HttpURLConnection expects: 20000 is 20 seconds for both timeouts.
     */
    private static final int READ_TIMEOUT = 20000;
    private static final int CONNECT_TIMEOUT = 20000;
    private static final int BUFFER_SIZE = 4096;
    private boolean shouldLogRequests = true;
    private boolean shouldLogResponses = false;

    /**
     * Shared by all requests; setUserAgent and setConnectionTimeout change it, and connections
     * prepared afterwards pick up the change. Common headers stay null here.
     */
    private final HttpExecutorProperties executorParams = new HttpExecutorProperties(DEFAULT_USER_AGENT, READ_TIMEOUT,
            CONNECT_TIMEOUT);

    public boolean isShouldLogRequests() {
        return shouldLogRequests;
    }

    public void setShouldLogRequests(boolean shouldLogRequests) {
        this.shouldLogRequests = shouldLogRequests;
    }

    public boolean isShouldLogResponses() {
        return shouldLogResponses;
    }

    public void setShouldLogResponses(boolean shouldLogResponses) {
        this.shouldLogResponses = shouldLogResponses;
    }

    private final ClientCookieManager clientCookieManager;

    public HttpRequestExecutorImpl(ClientCookieManager clientCookieManager) {
        this.clientCookieManager = clientCookieManager;
    }

    @Override
    public HttpResponse executeGet(final String url) throws IOException {
        // A malformed string fails in new URL with MalformedURLException, which is an IOException.
        return executeGet(new URL(url));
    }

    @Override
    public HttpResponse executeGet(final URL url) throws IOException {
        return execute(new HttpGet(url));
    }

    @Override
    public HttpResponse executeGet(HttpGet httpGet) throws IOException {
        return execute(httpGet);
    }

    @Override
    public HttpResponse executePost(final String url, final List<NameValuePair> params) throws IOException {
        return executePost(new URL(url), params);
    }

    @Override
    public HttpResponse executePost(final URL url, final List<NameValuePair> params) throws IOException {
        return execute(new HttpPost(url, params));
    }

    @Override
    public HttpResponse followRedirects(final URL url) throws IOException {
        // This condition never stops the loop, so it ends only on an empty Location or on the
        // count limit.
        return followRedirects(url, new FollowRedirectCondition() {
            @Override
            public boolean shouldStop(HttpResponse httpResponse) {
                return false;
            }
        });
    }

    @Override
    public HttpResponse followRedirects(final String url) throws IOException {
        return followRedirects(new URL(url));
    }

    @Override
    public HttpResponse followRedirects(final String url, final FollowRedirectCondition followRedirectCondition) throws IOException {
        return followRedirects(new URL(url), followRedirectCondition);
    }

    @Override
    public HttpResponse followRedirects(final URL url, final FollowRedirectCondition followRedirectCondition) throws IOException {
        return followRedirects(url, followRedirectCondition, new NextLocationBuilder() {
            @Override
            public String build(HttpResponse httpResponse) {
                // The raw Location header is used; the followRedirects loop resolves it against
                // the current URL.
                return httpResponse.getRedirectLocation();
            }
        });
    }

    @Override
    public HttpResponse followRedirects(final String url, final FollowRedirectCondition followRedirectCondition, final NextLocationBuilder nextLocationBuilder) throws IOException {
        return followRedirects(new URL(url), followRedirectCondition, nextLocationBuilder);
    }

    /**
     * Makes at most MAX_REDIRECTS_COUNT GETs and returns the last response, which may still carry
     * a Location once the limit is hit. It stops early on an empty Location, and the condition is
     * only asked about responses that have one. A relative URL from the builder is resolved against
     * the current URL.
     */
    @Override
    public HttpResponse followRedirects(URL url, final FollowRedirectCondition followRedirectCondition, NextLocationBuilder nextLocationBuilder) throws IOException {
        HttpResponse response = null;
        for (int i = 0; i < MAX_REDIRECTS_COUNT; ++i) {
            response = executeGet(url);
            if (isRedirectLocationEmpty(response) || followRedirectCondition.shouldStop(response)) {
                break;
            }
            // Example: current path /x/y and a Location of "z" give /x/z, while "/z" gives /z on
            // the same host.
            url = new URL(url, nextLocationBuilder.build(response));
        }
        return response;
    }

    private boolean isRedirectLocationEmpty(final HttpResponse httpResponse) {
        String location = httpResponse.getRedirectLocation();
        return (location == null) || (location.length() == 0);
    }

    @Override
    public HttpResponse execute(HttpGet httpGet) throws IOException {
        return performExecute(httpGet);
    }

    @Override
    public HttpResponse execute(HttpPost httpPost) throws IOException {
        return performExecute(httpPost);
    }

    protected HttpResponse performExecute(HttpRequest httpRequest) throws IOException {
        // Prepared outside the try, so if preparation throws there is no connection to disconnect.
        HttpURLConnection urlConnection = prepareUrlConnection(httpRequest);
        try {
            return sendRequest(urlConnection, httpRequest);
        } finally {
            // Disconnects after sendRequest has read the whole body or failed.
            urlConnection.disconnect();
        }
    }

    private HttpResponse sendRequest(final HttpURLConnection urlConnection, final HttpRequest httpRequest) throws IOException {
        if (shouldLogRequests) {
            FileLogger.info(TAG, String.format("Sending http request %s: %s",
                    httpRequest.getMethodTypeName(), httpRequest));
        }
        // Chooses by runtime type; any other HttpRequest subclass fails here after the connection
        // was opened, and the caller's finally still disconnects it.
        if (httpRequest instanceof HttpGet) {
            return sendHttpGet(urlConnection, httpRequest);
        } else if (httpRequest instanceof HttpPost) {
            return sendHttpPost(urlConnection, (HttpPost) httpRequest);
        } else {
            throw new IllegalStateException("No such method type for " + httpRequest);
        }
    }

    private HttpResponse sendHttpGet(final HttpURLConnection urlConnection, final HttpRequest httpRequest) throws IOException {
        return parseHttpResponse(urlConnection, httpRequest);
    }

    private HttpResponse sendHttpPost(final HttpURLConnection urlConnection, final HttpPost httpPost) throws IOException {
        // Output must be enabled before getOutputStream, and the body has to be written before
        // parseHttpResponse asks for the response code, which commits the request.
        urlConnection.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
        // writeBytes keeps only the low byte of each char, which is enough because URLEncoder
        // output is ASCII.
        wr.writeBytes(requestParamsToString(httpPost.getParams()));
        wr.flush();
        wr.close();
        return parseHttpResponse(urlConnection, httpPost);
    }

    private HttpURLConnection addHeaders(final HttpURLConnection urlConnection,
                                         final List<HttpRequestHeader> headers) {
        if (headers != null) {
            for (HttpRequestHeader header : headers) {
                // setRequestProperty replaces an earlier value for the same key, so per-request
                // headers, added after the common ones, win over them, and either can replace the
                // User-Agent set before.
                urlConnection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return urlConnection;
    }

    protected HttpResponse parseHttpResponse(final HttpURLConnection urlConnection, HttpRequest httpRequest) throws IOException {
        // The host check, and the connect it may do, run before the response code or any body is
        // read.
        checkConnection(urlConnection);
        final int responseCode = urlConnection.getResponseCode();
        // At 400 or above the error stream is read instead; it can be null when there is no body,
        // and the response text is then "".
        final InputStream inputStream = (responseCode >= 400) ? urlConnection.getErrorStream() : urlConnection.getInputStream();
        final Map<String,List<String>> headersMap = urlConnection.getHeaderFields();
        List<String> cookieHeaders = headersMap.get(SET_COOKIES_HEADER);
        if (cookieHeaders != null) {
            for (String cookieHeader : cookieHeaders) {
                if (cookieHeader != null) {
                    // Each Set-Cookie value is stored against the connection URL, which for GETs
                    // includes the query string added in prepareUrlConnection.
                    clientCookieManager.setCookies(urlConnection.getURL().toString(), cookieHeader);
                }
            }
        }
        final String responseText = (inputStream == null) ? "" : parseResponseString(inputStream);
        final String redirectLocation = urlConnection.getHeaderField("Location");
        final HttpResponse httpResponse = new HttpResponse(responseCode, responseText, redirectLocation,
                headersMap);
        if (shouldLogResponses) {
            FileLogger.info(TAG, "<< " + httpResponse);
        }
        return httpResponse;
    }

    private void checkConnection(HttpURLConnection urlConnection) throws IOException {
        // for fazonplus.com the server must present the expected public key, otherwise fail
        String host = urlConnection.getURL().toString();
        if ( host.contains("fazonplus.com") ) {
            // getServerCertificates needs an open connection, so the connection is opened here
            // before the certificates are read.
            urlConnection.connect();
            // Starts true, so the request fails when the connection is not HTTPS or when no X509
            // certificate matches.
            boolean isNullCk = true;
            byte[] ckBytes = PockyTrick.CK();
            if (urlConnection instanceof HttpsURLConnection) {
                Certificate[] certificates = ((HttpsURLConnection) urlConnection).getServerCertificates();
                for (Certificate certificate : certificates) {
                    if (certificate instanceof X509Certificate) {
                        PublicKey publicKey = ((X509Certificate) certificate).getPublicKey();
                        byte[] publicKeyBytes = publicKey.getEncoded();
                        // Recomputed for each X509 certificate; the break on the first match keeps
                        // it false.
                        isNullCk = !Arrays.equals(publicKeyBytes, ckBytes);
                        if (!isNullCk) {
                            break;
                        }
                    }
                }
            }
            if (isNullCk) {
                throw new IOException("Can't establish connection with remote host due to internal error");
            }
        }
    }

    private String parseResponseString(final InputStream inputStream) throws IOException {
        return parseResponseString(inputStream, "UTF-8");
    }

    private String parseResponseString(final InputStream inputStream, final String encoding) throws IOException {
        final char buf[] = new char[BUFFER_SIZE];
        final StringBuilder responseStringBuilder = new StringBuilder();
        final Reader reader = new InputStreamReader(inputStream, encoding);
        try {
            while (true) {
                final int readChars = reader.read(buf, 0, buf.length);
                // read returns -1 at end of stream; 0 is not expected with a non-empty buffer, and
                // the check ends the loop either way.
                if (readChars <= 0) {
                    break;
                }
                responseStringBuilder.append(buf, 0, readChars);
            }
        } catch (UnsupportedEncodingException encodingException) {
            throw new IllegalStateException(encodingException.getMessage());
        } finally {
            try {
                // Closing the reader also closes the response stream; close errors are dropped so
                // they do not hide the read result or an earlier exception.
                reader.close();
            } catch (Exception ignored) {
            }
        }
        return responseStringBuilder.toString();
    }

    private HttpURLConnection prepareUrlConnection(final HttpRequest httpRequest) throws IOException {
        // GET params go into the query string of the connection URL, so the later cookie
        // lookup and storage use the URL with the query.
        URL requestUrl = httpRequest.getUrl();
        // Example: a URL with ?q=1 and params a=b becomes ...?q=1&a=b, while a URL without a query
        // becomes ...?a=b. POST params are left for the body.
        if (httpRequest.getMethodTypeName().equals("GET") && httpRequest.hasRequestParams()) {
            final String postBody = requestParamsToString(httpRequest.getParams());
            final String separator = (requestUrl.getQuery() == null) ? "?" : "&";
            requestUrl = new URL(requestUrl.toString() + separator + postBody);
        } else {
            FileLogger.info(TAG, "GET request request has no params");
        }
        final HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        connection.setRequestMethod(httpRequest.getMethodTypeName());
        connection.setRequestProperty(USER_AGENT_PARAM_NAME, executorParams.getUserAgent());
        // With redirects off, 3xx responses reach parseHttpResponse with their Location header and
        // cookies, so followRedirects can handle them.
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        connection.setReadTimeout(executorParams.getMaxReadTimeout());
        connection.setConnectTimeout(executorParams.getMaxTimeout());
        addHeaders(addHeaders(connection, executorParams.getCommonHeaders()), httpRequest.getHeaders());
        // The lookup uses the URL with any appended query, which is the same string
        // parseHttpResponse later stores Set-Cookie values under.
        String cookieStringForRequest = clientCookieManager.getCookies(requestUrl.toString());
        if (cookieStringForRequest != null && cookieStringForRequest.length() > 0) {
            FileLogger.info(TAG, "Cookie string for request is set");
            connection.setRequestProperty(COOKIE_HEADER, cookieStringForRequest);
        } else {
            FileLogger.warn(TAG, String.format("Cookie for url '%s' from storage is null",
                    requestUrl.toString()));
        }
        return connection;
    }

    private String requestParamsToString(final List<NameValuePair> requestParams)
            throws UnsupportedEncodingException {
        final StringBuilder requestStringBuilder = new StringBuilder();
        boolean isFirstParam = true;
        // Builds name=value pairs joined by &, each part encoded as UTF-8 form data, so ("a b",
        // "1&2") gives "a+b=1%262"; an empty list gives "", and a null name or value makes
        // URLEncoder throw NullPointerException.
        for (final NameValuePair requestParam : requestParams) {
            if (isFirstParam) {
                isFirstParam = false;
            } else {
                requestStringBuilder.append("&");
            }
            requestStringBuilder.append(URLEncoder.encode(requestParam.getName(), "UTF-8"));
            requestStringBuilder.append("=");
            requestStringBuilder.append(URLEncoder.encode(requestParam.getValue(), "UTF-8"));
        }
        return requestStringBuilder.toString();
    }

    @Override
    public void clearCookies() {
        clientCookieManager.clear();
    }

    @Override
    public String getCookieByURLAndKey(final String url, final String key) {
        return clientCookieManager.getCookie(url, key);
    }

    @Override
    public void setUserAgent(String userAgent) {
        executorParams.setUserAgent(userAgent);
    }

    @Override
    public void setConnectionTimeout(int connectionTimeout) {
        // One value sets both the connect and the read timeout.
        executorParams.setMaxTimeout(connectionTimeout);
        executorParams.setMaxReadTimeout(connectionTimeout);
    }

    @Override
    public String loadPageSource(final String urlString) throws IOException {
        HttpResponse httpResponse = executeGet(urlString);
        // The body is returned whatever the status, so for codes of 400 or above it is the error
        // body or "".
        return httpResponse.getResponseText();
    }

    public static String getDefaultUserAgent() {
        return DEFAULT_USER_AGENT;
    }
}

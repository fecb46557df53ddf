package com.solbetro.neutrinosdkcore.sdk.starter;

import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the engine from the app server: GET <api>engine?type=..&appVersion=.. answers
 * {build, hash, code}.
 */
public class JsEngineLoaderImpl {
    private static final int TIMEOUT = 20000;

    private final String apiUrl;

    public JsEngineLoaderImpl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public JsEngine load(EngineType engineType, String appVersion) throws JsLoadException {
        if (apiUrl == null) {
            throw new JsLoadException("The app server address is not set");
        }
        try {
            URL url = new URL(apiUrl + "engine?type=" + engineType.getKey() + "&appVersion=" + URLEncoder.encode(appVersion, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new JsLoadException("The server refused the engine: HTTP " + code);
                }
                JSONObject json = new JSONObject(read(connection.getInputStream()));
                return new JsEngine(json.getInt("build"), json.getString("code"), json.getString("hash"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new JsLoadException("Can't load the engine: " + e.getMessage(), e);
        }
    }

    /**
     * Loads the server's engine; it is a rebuild only when its build differs from the running one.
     */
    public TryReloadJsEngineResult tryReloadIfRequited(EngineType engineType, String appVersion, int build) throws JsLoadException {
        JsEngine engine = load(engineType, appVersion);
        return engine.getVersionBuild() != build ? new TryReloadJsEngineResult(true, engine) : new TryReloadJsEngineResult(false, null);
    }

    private static String read(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = inputStream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            inputStream.close();
        }
        return out.toString("UTF-8");
    }
}

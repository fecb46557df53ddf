package com.solbetro.neutrinosdkcore.sdk.client.staff.httpWrapper;

import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;
import com.solbetro.neutrinosdkcore.sdk.client.staff.JsEngineInvalidationFlag;
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager;
import com.solbetro.neutrinosdkcore.sdk.http.HttpRequestExecutorImpl;
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpRequest;
import com.solbetro.neutrinosdkcore.sdk.http.request.HttpRequestHeader;
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;
import com.solbetro.neutrinosdkcore.sdk.starter.EngineType;

import java.io.IOException;

/**
 * The engine's HTTP executor. Requests to the app server carry the app version, engine type and
 * engine build; when the server answers with another engine build, the invalidation flag is set so
 * that the client reloads the engine after the call.
 */
public class JsClientHttpRequestExecutor extends HttpRequestExecutorImpl {
    public static final String APP_VERSION_HEADER = "X-App-Version";
    public static final String ENGINE_TYPE_HEADER = "X-Engine-Type";
    public static final String ENGINE_BUILD_HEADER = "X-Engine-Build";

    private final JsEngineInvalidationFlag invalidationFlag;
    private final ApiPath apiPath;
    private final String appVersion;
    private final EngineType engineType;
    private volatile int engineBuild;

    public JsClientHttpRequestExecutor(ClientCookieManager cookieManager, JsEngineInvalidationFlag invalidationFlag,
                                       ApiPath apiPath, String appVersion, int engineBuild, EngineType engineType) {
        super(cookieManager);
        this.invalidationFlag = invalidationFlag;
        this.apiPath = apiPath;
        this.appVersion = appVersion;
        this.engineBuild = engineBuild;
        this.engineType = engineType;
    }

    public void setEngineBuild(int engineBuild) {
        this.engineBuild = engineBuild;
    }

    @Override
    protected HttpResponse performExecute(HttpRequest httpRequest) throws IOException {
        String apiUrl = apiPath.getURL();
        boolean toServer = apiUrl != null && httpRequest.getUrl().toString().startsWith(apiUrl);
        if (toServer) {
            httpRequest.getHeaders().add(new HttpRequestHeader(APP_VERSION_HEADER, appVersion));
            httpRequest.getHeaders().add(new HttpRequestHeader(ENGINE_TYPE_HEADER, engineType.getKey()));
            httpRequest.getHeaders().add(new HttpRequestHeader(ENGINE_BUILD_HEADER, String.valueOf(engineBuild)));
        }
        HttpResponse response = super.performExecute(httpRequest);
        String serverBuild = toServer ? response.getHeader(ENGINE_BUILD_HEADER) : null;
        if (serverBuild != null && !serverBuild.equals(String.valueOf(engineBuild))) {
            invalidationFlag.setShouldUpdate(true);
        }
        return response;
    }
}

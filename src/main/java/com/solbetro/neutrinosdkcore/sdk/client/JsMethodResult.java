/*
 * Holds the outcome of one script function call as parsed by JsClientImpl. It carries a result
 * code whose sign gives the category, plus optional data, HTTP response, messages, exception JSON,
 * called function name and internal error alert. The package-private setters are filled during
 * parsing, and isOk, isError and isOtherResult split codes into zero, negative and positive.
 */
package com.solbetro.neutrinosdkcore.sdk.client;

import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientInternalErrorAlert;
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JsMethodResult {

    private JSONObject data;
    private HttpResponse httpResponse;

    private String debugMessage;
    private String userMessage;
    private String userMessageType;

    private String calledFunctionName;

    private ClientInternalErrorAlert clientInternalErrorAlert;

    /**
     * Fixed at construction: 0 means ok, below 0 means an error such as JS_ENGINE_CREATION_ERROR,
     * and above 0 means any other outcome.
     */
    private final int resultCode;

    private JSONObject jsException;

    public JsMethodResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setClientInternalErrorAlert(ClientInternalErrorAlert clientInternalErrorAlert) {
        this.clientInternalErrorAlert = clientInternalErrorAlert;
    }

    void setData(JSONObject data) {
        this.data = data;
    }

    void setHttpResponse(HttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    void setDebugMessage(String debugMessage) {
        this.debugMessage = debugMessage;
    }

    void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    /**
     * JsClientImpl checks this before mapping the alert code to a handler error.
     */
    boolean hasClientInternalErrorAlert() {
        return clientInternalErrorAlert != null;
    }

    public boolean isOk() {
        return resultCode == 0;
    }

    public boolean isOtherResult() {
        return resultCode > 0;
    }

    public boolean isError() {
        return resultCode < 0;
    }

    /**
     * False when the script result had no "data" key.
     */
    public boolean isHasData() {
        return data != null;
    }

    public boolean isHasDebugMessage() {
        return debugMessage != null;
    }

    public boolean isHasUserMessage() {
        return userMessage != null;
    }

    public int getResultCode() {
        return resultCode;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    public JSONObject getData() {
        return data;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getCalledFunctionName() {
        return calledFunctionName;
    }

    public String getUserMessageType() {
        return userMessageType;
    }

    public JSONObject getJsException() {
        return jsException;
    }

    public void setJsException(JSONObject jsException) {
        this.jsException = jsException;
    }

    public void setUserMessageType(String userMessageType) {
        this.userMessageType = userMessageType;
    }

    public void setCalledFunctionName(String calledFunctionName) {
        this.calledFunctionName = calledFunctionName;
    }

    ClientInternalErrorAlert getClientInternalErrorAlert() {
        return clientInternalErrorAlert;
    }

    @Override
    public String toString() {
        return "JsMethodResult{" +
                "resultCode=" + resultCode +
                ", data=" + data +
                ", httpResponse=" + httpResponse +
                ", debugMessage='" + debugMessage + '\'' +
                ", userMessage='" + userMessage + '\'' +
                ", userMessageType='" + userMessageType + '\'' +
                ", calledFunctionName='" + calledFunctionName + '\'' +
                ", clientInternalErrorAlert=" + clientInternalErrorAlert +
                ", jsException=" + jsException +
                '}';
    }

    /**
     * Serializes only resultCode, data, debugMessage and calledFunctionName. org.json removes a
     * key whose value is null, so fields that were never set are left out.
     */
    public String toJSONString() {
        try {
            JSONObject json = new JSONObject();
            json.put("resultCode", resultCode);
            json.put("data", data);
            json.put("debugMessage", debugMessage);
            json.put("calledFunctionName", calledFunctionName);
            return json.toString();
        } catch (JSONException e) {
            // JSONException is checked in org.json, so it is rethrown unchecked here.
            throw new IllegalStateException(e);
        }
    }
}

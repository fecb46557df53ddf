package com.solbetro.neutrinosdkcore.sdk.client.engine;

import com.solbetro.pockytrick.PockyTrick;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Checks an engine against its hash before it runs, and packs it for the persistent storage with
 * the engine key of PockyTrick (the packed form holds no ';').
 */
public class JsEngineManagerImpl implements JsEngineManager {

    /**
     * Makes each wrapper class reachable from the engine under its simple name.
     */
    @Override
    public String buildInjectionCode(Class<?>... wrapperClasses) {
        StringBuilder code = new StringBuilder();
        for (Class<?> wrapperClass : wrapperClasses) {
            code.append("var ").append(wrapperClass.getSimpleName())
                    .append(" = Packages.").append(wrapperClass.getName()).append(";\n");
        }
        return code.toString();
    }

    @Override
    public void checkHash(JsEngine engine) {
        String hash = new String(PockyTrick.CJSEH(engine.getCode()), Charset.forName("UTF-8"));
        if (!hash.equals(engine.getHash())) {
            throw new IllegalStateException("Engine build " + engine.getVersionBuild() + " does not match its hash");
        }
    }

    @Override
    public String encode(JsEngine engine) {
        try {
            JSONObject json = new JSONObject();
            json.put("build", engine.getVersionBuild());
            json.put("hash", engine.getHash());
            json.put("code", engine.getCode());
            return PockyTrick.compressJsEngine(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JsEngine decode(String encodedEngine) {
        try {
            JSONObject json = new JSONObject(PockyTrick.decompressJsEngine(encodedEngine));
            return new JsEngine(json.getInt("build"), json.getString("code"), json.getString("hash"));
        } catch (JSONException e) {
            throw new IllegalStateException("Stored engine is unreadable", e);
        }
    }
}

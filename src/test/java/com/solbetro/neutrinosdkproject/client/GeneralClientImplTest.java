package com.solbetro.neutrinosdkproject.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import appserver.AppServer;
import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData;
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngine;
import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngineManagerImpl;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;
import com.talvevan.fazonplus.api.MemoryClientCookieManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralClientImplTest {
    private AppServer server;
    private final Map<String, String> stored = new HashMap<>();
    private final ClientPersistentManager persistentManager = new ClientPersistentManager() {
        @Override
        public void put(String key, String value) {
            stored.put(key, value);
        }

        @Override
        public String get(String key, String defValue) {
            return stored.containsKey(key) ? stored.get(key) : defValue;
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0).start();
        System.setProperty("api_path", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api_path");
    }

    private GeneralClientImpl newClient() {
        return new GeneralClientImpl(new MemoryClientCookieManager(), ApiPath.RELEASE, persistentManager, new ClientAppData("a_i:1.3.3-151"));
    }

    @Test
    public void signedInThroughTheStandInsALikeOrderCostsCrystalsAndIsListed() throws Exception {
        GeneralClientImpl client = newClient();
        assertEquals(-102, client.getUserPoints().getResultCode());
        assertEquals(-201, client.login().getResultCode());

        JsMethodResult login = client.testLogin("alice", "alice-pass");
        assertTrue(login.toString(), login.isOk());
        int points = client.getUserPoints().getData().getInt("points");
        JsMethodResult created = client.createLikeOrder("b1", "bob", 10, "");

        assertTrue(created.isOk());
        assertEquals(points - 20, created.getData().getJSONObject("userPoints").getInt("points"));
        JSONArray orders = client.getAllOrders().getData().getJSONObject("entities").getJSONObject("likeOrders").getJSONArray("orders");
        assertEquals("b1", orders.getJSONObject(0).getString("code"));
        assertEquals(10, orders.getJSONObject(0).getInt("need"));
    }

    @Test
    public void callsFromSeveralThreadsAtOnceEachGetTheirAnswer() throws Exception {
        GeneralClientImpl client = newClient();
        client.getUserPoints();
        server.publishEngine(server.getEngineCode() + "\nfunction sum() { var add = function() { return arguments[0] + arguments[1]; }; return {resultCode: 0, data: {sum: add(2, 3)}}; }");
        assertEquals(5, client.callFunction("sum").getData().getInt("sum"));
        ExecutorService threads = Executors.newFixedThreadPool(8);
        List<Future<JsMethodResult>> calls = new ArrayList<>();
        for (int i = 0; i < 4000; i++) {
            calls.add(threads.submit(() -> client.callFunction("sum")));
        }
        for (Future<JsMethodResult> call : calls) {
            assertEquals(5, call.get().getData().getInt("sum"));
        }
        threads.shutdown();
    }

    @Test
    public void engineIsReloadedWhenTheServerAnnouncesABuildAndWhenAFunctionIsMissing() {
        GeneralClientImpl client = newClient();
        client.getUserPoints();
        assertEquals(1, client.getEngineVersion());

        int announced = server.publishEngine(server.getEngineCode() + "\n");
        client.getUserPoints();
        assertEquals(announced, client.getEngineVersion());

        int withPing = server.publishEngine(server.getEngineCode() + "\nfunction ping() { return {resultCode: 0, data: {}}; }");
        assertTrue(client.callFunction("ping").isOk());
        assertEquals(withPing, client.getEngineVersion());
    }

    @Test
    public void storedEngineThatFailsItsHashIsReplacedFromTheServer() {
        newClient().getUserPoints();
        String[] parts = stored.get("js_engine").split(";");
        JsEngineManagerImpl manager = new JsEngineManagerImpl();
        JsEngine engine = manager.decode(parts[1]);
        String forged = engine.getCode() + "\nfunction getUserPoints() { return {resultCode: 0, data: {points: 999999, energy: 0}}; }";
        stored.put("js_engine", parts[0] + ";" + manager.encode(new JsEngine(engine.getVersionBuild(), forged, engine.getHash())) + ";" + parts[2]);

        assertEquals(-102, newClient().getUserPoints().getResultCode());
        assertNotEquals(forged, manager.decode(stored.get("js_engine").split(";")[1]).getCode());
    }

    @Test
    public void setCookieAttributesAreNotKeptAsCookies() {
        MemoryClientCookieManager cookies = new MemoryClientCookieManager();
        cookies.setCookies(server.getUrl(), "sid=abc; Path=/; Expires=Wed, 01-Jan-2031 00:00:00 GMT");
        assertEquals("sid=abc; ", cookies.getCookies(server.getUrl()));
    }

    @Test
    public void aCookieValueHoldingEqualsSignsIsKeptWhole() {
        MemoryClientCookieManager cookies = new MemoryClientCookieManager();
        cookies.setCookies(server.getUrl(), "token=YWJjZA==");
        assertEquals("token=YWJjZA==; ", cookies.getCookies(server.getUrl()));
    }
}

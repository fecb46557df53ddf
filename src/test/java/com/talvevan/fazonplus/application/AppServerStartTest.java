package com.talvevan.fazonplus.application;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;

import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.di.TestAccounts;
import com.talvevan.fazonplus.di.app.AppComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start with the app server reachable (before Robolectric creates App): the start-up loads
 * the client and server properties from it into the app graph.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServerStartTest {
    private static AppServer server;

    @BeforeClass
    public static void serverAndNoStoredProperties() throws Exception {
        server = new AppServer(0).start();
        System.setProperty("api_path", server.getUrl());
        try {
            AppComponent app = ComponentsManagerImpl.INSTANCE.getAppComponent();
            TestAccounts.offMainThread(() -> {
                app.remoteConfigLoader().clear();
                app.serverDateGetter().clear();
                return null;
            });
        } catch (NullPointerException notBuiltYet) {
            // the first App of this sandbox builds the graph
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api_path");
    }

    @Test
    public void startUpStoresTheServersClientAndServerProperties() throws Exception {
        AppComponent app = ComponentsManagerImpl.INSTANCE.getAppComponent();
        long end = System.currentTimeMillis() + 20_000;
        while (!(app.remoteConfigLoader().hasValue() && app.serverDateGetter().hasValue())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(app.remoteConfigLoader().hasValue());
        assertTrue(app.serverDateGetter().hasValue());
    }
}

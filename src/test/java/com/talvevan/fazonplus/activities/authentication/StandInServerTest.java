package com.talvevan.fazonplus.activities.authentication;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;

/**
 * Test support: each test gets its own stand-in server with the app pointed at it, and afterwards
 * the app forgets what the process kept (SignInRun.forgetApp).
 */
public abstract class StandInServerTest {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0).start();
        System.setProperty("api_path", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api_path");
        SignInRun.forgetApp();
    }
}

package com.talvevan.fazonplus;

import org.junit.After;
import org.junit.Before;

/**
 * Test support: each test runs with the app started against its own stand-in server, nobody signed in
 * yet (SignedInApp.start), and afterwards the app forgets what the process kept (SignedInApp.close).
 */
public abstract class StartedAppTest {
    protected SignedInApp run;

    @Before
    public void startApp() throws Exception {
        run = SignedInApp.start();
    }

    @After
    public void closeRun() throws Exception {
        run.close();
    }
}

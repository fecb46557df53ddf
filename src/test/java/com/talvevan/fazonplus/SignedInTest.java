package com.talvevan.fazonplus;

import org.junit.After;
import org.junit.Before;

/**
 * Test support: each test runs with alice signed in through the app against its own stand-in
 * server (SignedInApp.signedIn), and afterwards the app forgets what the process kept (SignedInApp.close).
 */
public abstract class SignedInTest {
    protected SignedInApp run;

    @Before
    public void signInAlice() throws Exception {
        run = SignedInApp.signedIn("alice");
    }

    @After
    public void closeRun() throws Exception {
        run.close();
    }
}

package com.talvevan.fazonplus;

import org.junit.Before;

/** Test support: each test runs with alice signed in through the app (SignedInApp.signIn) once the app started. */
public abstract class SignedInTest extends StartedAppTest {
    @Before
    public void signInAlice() throws Exception {
        run.signIn("alice");
    }
}

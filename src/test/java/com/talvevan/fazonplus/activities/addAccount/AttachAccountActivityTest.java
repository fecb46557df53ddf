package com.talvevan.fazonplus.activities.addAccount;

import static com.talvevan.fazonplus.activities.authentication.SignInRun.app;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.open;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.playSignInPage;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.serverCall;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.shows;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.signedIn;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.content.Intent;
import android.view.View;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.authentication.StandInServerTest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AttachAccountActivityTest extends StandInServerTest {
    @Before
    public void aliceOwnsABundle() throws Exception {
        // alice owns a bundle (two slots) before she signs in on this device
        serverCall(server, "alice", "createBundle", "[]");
    }

    private AttachAccountActivity attach(String user) throws Exception {
        AttachAccountActivity screen = open(AttachAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttachAccountActivity.class));
        playSignInPage(screen, user, null);
        return screen;
    }

    @Test
    public void aSecondAccountSignedInAndConfirmedJoinsTheBundleOnTheServerAndInTheApp() throws Exception {
        signedIn("alice");
        AttachAccountActivity screen = attach("bob");

        SignInRun.<View>waitFor("the confirmation", () -> screen.findViewById(R.id.confirm_button)).performClick();

        waitFor("bob stored and current", () -> app().getAccountsRepository().getAllAccounts().size() == 2
                && "bob".equals(app().getAccountsRepository().getCurrentAccount().getShortLink()));
        JSONArray users = serverCall(server, "alice", "getBundleInfo", "[]")
                .getJSONObject("data").getJSONObject("bundleState").getJSONArray("users");
        assertEquals(2, users.length());
        assertEquals("bob", users.getJSONObject(1).getJSONObject("profile").getString("userName"));
    }

    @Test
    public void aFullBundleTakesNoMoreAccounts() throws Exception {
        serverCall(server, "alice", "addUserToBundle", "[" + SignInRun.registerOnServer(server, "bob") + "]");
        signedIn("alice");

        AttachAccountActivity screen = attach("carol");

        String noSlots = screen.getString(R.string.frag_failure_attach_account_no_slots);
        waitFor("the failure screen", () -> shows(screen.getWindow().getDecorView(), noSlots));
        assertEquals(1, app().getAccountsRepository().getAllAccounts().size());
    }

    @Test
    public void aConfirmationTheServerRefusesPutsThePleaseWaitAway() throws Exception {
        signedIn("alice");
        AttachAccountActivity screen = attach("carol");
        View confirm = SignInRun.<View>waitFor("the confirmation", () -> screen.findViewById(R.id.confirm_button));
        // meanwhile the bundle's last slot is taken from another device
        serverCall(server, "alice", "addUserToBundle", "[" + SignInRun.registerOnServer(server, "bob") + "]");

        confirm.performClick();
        Dialog pleaseWait = ShadowDialog.getLatestDialog();
        assertTrue(pleaseWait.isShowing());

        waitFor("the server's refusal", () -> shows(screen.getWindow().getDecorView(), "No free slot in the bundle"));
        assertFalse(pleaseWait.isShowing());
        assertEquals(1, app().getAccountsRepository().getAllAccounts().size());
    }
}

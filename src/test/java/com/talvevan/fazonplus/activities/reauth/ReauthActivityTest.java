package com.talvevan.fazonplus.activities.reauth;

import static com.talvevan.fazonplus.activities.authentication.SignInRun.answer;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.app;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.open;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.serverLogin;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.signedIn;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.started;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.authentication.StandInServerTest;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.signIn.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReauthActivityTest extends StandInServerTest {
    private static ReauthActivity reauth() {
        return open(ReauthActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReauthActivity.class));
    }

    @Test
    public void everyStoredAccountSignsInAgainWithItsCookiesAndTheAppGoesOnToTheMainScreen() throws Exception {
        signedIn("alice");

        reauth();

        started(MainActivity.class);
        assertEquals("alice", app().getAccountsRepository().getCurrentAccount().getShortLink());
    }

    @Test
    public void whenNoAccountSignsInAgainGoingOnDropsThemAllAndOpensTheSignInLanding() throws Exception {
        signedIn("bob");
        SignInRun.siteLogout(server, SignInRun.lastSiteSession);

        ReauthActivity screen;
        // The site answers only once the screen shows the sign-in running (done is off meanwhile).
        synchronized (server.site()) {
            screen = reauth();
            waitFor("the sign-in running", () -> !screen.findViewById(R.id.done_button).isEnabled());
        }
        waitFor("the refused sign-in", () -> screen.findViewById(R.id.done_button).isEnabled());
        screen.findViewById(R.id.done_button).performClick();
        AlertDialog notice = (AlertDialog) waitFor("the notice", ShadowDialog::getLatestDialog);
        assertEquals(screen.getString(R.string.act_reauth_dialog_msg_no_reauthenticated_accounts),
                ((android.widget.TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        started(SignInActivity.class);
        assertTrue(app().getAccountsRepository().getAllAccounts().isEmpty());
    }

    @Test
    public void whenTheServerReportsSignInTroubleItsDetailsAreShownAndTheUserMayGoOn() throws Exception {
        signedIn("bob");
        for (int i = 0; i < 3; i++) {
            answer(serverLogin(server, null));
        }

        ReauthActivity screen = reauth();

        AlertDialog problem = (AlertDialog) waitFor("the health problems", ShadowDialog::getLatestDialog);
        assertEquals("3 of the last 4 sign-ins were refused by the site",
                ((android.widget.TextView) problem.findViewById(android.R.id.message)).getText().toString());
        waitFor("the account given up", () -> screen.findViewById(R.id.done_button).isEnabled());
    }
}

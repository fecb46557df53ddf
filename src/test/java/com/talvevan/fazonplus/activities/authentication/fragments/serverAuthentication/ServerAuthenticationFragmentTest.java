package com.talvevan.fazonplus.activities.authentication.fragments.serverAuthentication;

import static com.talvevan.fazonplus.activities.authentication.SignInRun.app;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.registerOnServer;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.signIn;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.siteSession;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.started;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.waitFor;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.authentication.AuthenticationActivity;
import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.authentication.StandInServerTest;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.events.messages.UserMessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerAuthenticationFragmentTest extends StandInServerTest {
    @Test
    public void aRefusedSignInReturnsToTheSiteAndTheUserFinishesItThere() throws Exception {
        AuthenticationActivity flow = signIn(null);
        assertNull(app().getAccountsRepository().getCurrentAccount());
        WebView first = webView(flow.getWindow().getDecorView(), null);

        // Back on the site's page, which no longer runs the check script: the user says when done.
        SignInRun.playSignInPage(flow, first, "erin", null);
        waitFor("the inviter screen", () -> flow.findViewById(R.id.skip_button));
        assertEquals("erin", app().getAccountsRepository().getCurrentAccount().getShortLink());
    }

    @Test
    public void anAccountThatNamedItsInviterGoesStraightToTheMainScreen() throws Exception {
        long bob = registerOnServer(server, "bob");
        // carol names bob from another device first
        SignInRun.serverCall(server, "carol", "specifyInviter", "[" + bob + "]");

        signIn("carol");

        started(MainActivity.class);
        assertEquals("carol", app().getAccountsRepository().getCurrentAccount().getShortLink());
    }
}

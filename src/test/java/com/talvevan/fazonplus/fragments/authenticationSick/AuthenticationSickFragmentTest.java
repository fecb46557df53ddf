package com.talvevan.fazonplus.fragments.authenticationSick;

import static com.talvevan.fazonplus.activities.authentication.SignInRun.answer;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.serverLogin;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.signIn;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.siteSession;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.authentication.AuthenticationActivity;
import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.authentication.StandInServerTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationSickFragmentTest extends StandInServerTest {
    private TextView sickScreen(AuthenticationActivity flow, String details) {
        TextView message = waitFor("the health problems", () -> flow.findViewById(R.id.message_text_view));
        waitFor(details, () -> details.contentEquals(message.getText()));
        return message;
    }

    @Test
    public void whenMostSignInsAreRefusedTheProblemIsShownAndTheUserMayGoOnAfterReadingIt() throws Exception {
        for (int i = 0; i < 3; i++) {
            answer(serverLogin(server, null));
        }

        AuthenticationActivity flow = signIn(null);

        sickScreen(flow, "3 of the last 3 sign-ins were refused by the site");
        View action = flow.findViewById(R.id.action_button);
        assertFalse(action.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(action.isEnabled());

        // The user signs in on the site meanwhile; going on runs the server step again.
        String login = server.getUrl() + "site/accounts/login";
        CookieManager.getInstance().setCookie(server.getUrl() + "site/", siteSession(login, "bob"));
        action.performClick();
        waitFor("the inviter screen", () -> flow.findViewById(R.id.skip_button));
    }

    @Test
    public void whenAllSignInsAreRefusedTheScreenOnlyChecksAgainAndClosesOnceSignInWorks() throws Exception {
        for (int i = 0; i < 5; i++) {
            answer(serverLogin(server, null));
        }

        AuthenticationActivity flow = signIn(null);

        sickScreen(flow, "5 of the last 5 sign-ins were refused by the site");
        View action = flow.findViewById(R.id.action_button);
        assertTrue(action.isEnabled());
        for (String user : new String[] {"bob", "carol", "dave"}) {
            answer(serverLogin(server, user));
        }
        action.performClick();

        // Sign-in works again: the flow closes, back to the landing to start over.
        waitFor("the flow closing", flow::isFinishing);
    }
}

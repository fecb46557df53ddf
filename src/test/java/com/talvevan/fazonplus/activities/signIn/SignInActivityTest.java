package com.talvevan.fazonplus.activities.signIn;

import static com.talvevan.fazonplus.activities.authentication.SignInRun.app;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.signIn;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.started;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.authentication.AuthenticationActivity;
import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.authentication.StandInServerTest;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.model.account.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest extends StandInServerTest {
    @Test
    public void aNewUserSignsInOnTheSiteIsStoredAndGoesOnPastTheInviterToTheMainScreen() throws Exception {
        AuthenticationActivity flow = signIn("alice");

        // A new account may still name its inviter: the flow asks before the main screen.
        View skip = waitFor("the inviter screen", () -> flow.findViewById(R.id.skip_button));
        AccountInfo account = app().getAccountsRepository().getCurrentAccount();
        assertEquals("alice", account.getShortLink());
        assertEquals(1, app().getAccountsRepository().getAllAccounts().size());

        skip.performClick();
        started(MainActivity.class);
    }
}

package com.talvevan.fazonplus.activities.main;

import static com.talvevan.fazonplus.activities.authentication.SignInRun.app;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.open;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.playSignInPage;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.serverCall;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.signedIn;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.addAccount.AttachAccountActivity;
import com.talvevan.fazonplus.activities.authentication.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerAccountSwitchTest extends StandInServerTest {

    @Test
    public void anAccountPickedFromTheDrawersListBecomesCurrentAndTheMainScreenStartsOver() throws Exception {
        serverCall(server, "alice", "createBundle", "[]");
        signedIn("alice");
        AttachAccountActivity attach = open(AttachAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttachAccountActivity.class));
        playSignInPage(attach, "bob", null);
        waitFor("the confirmation", () -> attach.<View>findViewById(R.id.confirm_button)).performClick();
        waitFor("bob current", () -> "bob".equals(app().getAccountsRepository().getCurrentAccount().getShortLink()));

        MainActivity main = MainScreen.launch();
        assertNull(MainScreen.findText(main.getWindow().getDecorView(), "@alice"));
        View header = main.findViewById(R.id.header_profile_toggle_view);
        while (!header.hasOnClickListeners()) header = (View) header.getParent();
        header.performClick();
        waitFor("both accounts listed", () -> MainScreen.findText(main.getWindow().getDecorView(), "@alice") != null);
        MainScreen.tapText(main, "@alice");

        waitFor("alice current", () -> "alice".equals(app().getAccountsRepository().getCurrentAccount().getShortLink()));
        Intent next = waitFor("the main screen again", () -> shadowOf(main).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, app().getAccountsRepository().getAllAccounts().size());
    }
}

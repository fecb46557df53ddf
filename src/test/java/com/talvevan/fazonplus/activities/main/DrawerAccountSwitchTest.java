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
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.addAccount.AttachAccountActivity;
import com.talvevan.fazonplus.activities.authentication.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DrawerAccountSwitchTest extends StandInServerTest {

    @Test
    public void anAccountPickedFromTheDrawersListBecomesCurrentAndTheMainScreenStartsOver() throws Exception {
        aliceAndBobWithBobCurrent();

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

    @Test
    public void eachAccountsCrystalsStayInTheDrawersListWhenTheMainScreenIsRecreated() throws Exception {
        aliceAndBobWithBobCurrent();

        ActivityController<MainActivity> controller = MainScreen.launchController();
        openAccountsList(controller.get());
        waitFor("both badges", () -> badge(controller.get(), "@alice") != null && badge(controller.get(), "@bob") != null);
        String alice = badge(controller.get(), "@alice");
        String bob = badge(controller.get(), "@bob");

        // As on turning the device: the presenter stays, the new screen gets what it last showed.
        controller.recreate();
        MainScreen.idle();
        openAccountsList(controller.get());
        assertEquals(alice, badge(controller.get(), "@alice"));
        assertEquals(bob, badge(controller.get(), "@bob"));
    }

    private void aliceAndBobWithBobCurrent() throws Exception {
        serverCall(server, "alice", "createBundle", "[]");
        signedIn("alice");
        AttachAccountActivity attach = open(AttachAccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttachAccountActivity.class));
        playSignInPage(attach, "bob", null);
        waitFor("the confirmation", () -> attach.<View>findViewById(R.id.confirm_button)).performClick();
        waitFor("bob current", () -> "bob".equals(app().getAccountsRepository().getCurrentAccount().getShortLink()));
    }

    private static void openAccountsList(MainActivity main) {
        View header = main.findViewById(R.id.header_profile_toggle_view);
        while (!header.hasOnClickListeners()) header = (View) header.getParent();
        header.performClick();
        waitFor("both accounts listed", () -> row(main.getWindow().getDecorView(), "@alice") != null && row(main.getWindow().getDecorView(), "@bob") != null);
    }

    /** The crystals badge shown on the account's row of the drawer's list, or null when none shows. */
    private static String badge(MainActivity main, String shortLink) {
        TextView points = row(main.getWindow().getDecorView(), shortLink).findViewById(R.id.points_text_view);
        return points.getVisibility() == View.VISIBLE && points.length() > 0 ? points.getText().toString() : null;
    }

    private static View row(View root, String shortLink) {
        if (root.getId() == R.id.root_constraint_layout) {
            TextView link = root.findViewById(R.id.short_link_text_view);
            if (link != null && shortLink.equals(link.getText().toString())) return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), shortLink);
                if (found != null) return found;
            }
        }
        return null;
    }
}

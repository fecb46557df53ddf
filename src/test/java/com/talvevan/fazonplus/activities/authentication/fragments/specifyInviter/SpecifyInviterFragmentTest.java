package com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter;

import static com.talvevan.fazonplus.activities.authentication.SignInRun.app;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.registerOnServer;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.signIn;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.started;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class SpecifyInviterFragmentTest extends StandInServerTest {
    @Test
    public void namingTheInviterShowsTheRewardAndGoesToTheMainScreen() throws Exception {
        long bob = registerOnServer(server, "bob");
        AuthenticationActivity flow = signIn("carol");
        EditText code = waitFor("the inviter screen", () -> flow.findViewById(R.id.code_edit_text));

        code.setText("FR" + bob);
        flow.findViewById(R.id.confirm_button).performClick();

        TextView name = waitFor("the reward", () -> flow.findViewById(R.id.name_text_view));
        assertEquals("bob", name.getText().toString());
        assertTrue(((TextView) flow.findViewById(R.id.crystals_reward_view)).getText().toString().contains("20"));
        flow.findViewById(R.id.next_button).performClick();
        started(MainActivity.class);
    }

    @Test
    public void onlyAnotherKnownAccountsCodeIsTaken() throws Exception {
        List<UserMessageEvent> messages = new ArrayList<>();
        AuthenticationActivity flow = signIn("dave");
        app().getEventBus().observe(UserMessageEvent.class).subscribe(messages::add);
        EditText code = waitFor("the inviter screen", () -> flow.findViewById(R.id.code_edit_text));

        code.setText("42");
        assertFalse(flow.findViewById(R.id.confirm_button).isEnabled());

        long self = app().getAccountsRepository().getCurrentAccount().getServerId();
        for (String refused : new String[] {"FR" + self, "FR" + (self + 1000)}) {
            int before = messages.size();
            code.setText(refused);
            flow.findViewById(R.id.confirm_button).performClick();
            waitFor("the server's refusal of " + refused, () -> messages.size() > before);
        }
        assertEquals("The inviter can't be specified", messages.get(0).getMessage());
        assertEquals("No such inviter", messages.get(1).getMessage());
        assertNull(flow.findViewById(R.id.next_button));
    }
}

package com.talvevan.fazonplus.activities.partnership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.MainScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The partnership request, opened from the drawer with alice signed in. */
@RunWith(RobolectricTestRunner.class)
public class PartnershipActivityTest extends SignedInTest {
    private MainActivity main;
    private PartnershipActivity screen;

    @Before
    public void openTheRequest() throws Exception {
        main = MainScreen.launch();
        MainScreen.tapText(main, main.getString(R.string.drawer_menu_item_partnership));
        screen = Robolectric.buildActivity(PartnershipActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MainScreen.tapText(screen, screen.getString(R.string.frg_partnership_action));
        screen.getSupportFragmentManager().executePendingTransactions();
    }

    private void send(String link) {
        ((EditText) screen.findViewById(R.id.link_edit_text)).setText(link);
        ((EditText) screen.findViewById(R.id.comment_edit_text)).setText("a channel on travel");
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.send, 0);
        MainScreen.idle();
    }

    @Test
    public void theRequestStartsItsMailWithTheNetworkTheLinkAndTheComment() {
        send("https://youtube.example/c/alice");

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:partnership@mail.example", mail.getDataString());
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Social network: YouTube"));
        assertTrue(body, body.contains("Account link/nickname: https://youtube.example/c/alice"));
        assertTrue(body, body.contains("Comment: a channel on travel"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("id:"));
    }

    @Test
    public void aLinkThatIsNoWebAddressIsAskedForAgainAndNoMailStarts() {
        send("youtube alice");

        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(screen.getString(R.string.frg_partnership_request_comment_hint_required_msg), ShadowToast.getTextOfLatestToast());
    }
}

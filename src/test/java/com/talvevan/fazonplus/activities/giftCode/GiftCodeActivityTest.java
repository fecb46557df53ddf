package com.talvevan.fazonplus.activities.giftCode;

import static com.talvevan.fazonplus.SignedInApp.shows;
import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.giftCode.fragments.GiftCodeFragment;
import com.talvevan.fazonplus.activities.giftCode.fragments.GiftCodeRewardDialog;
import com.talvevan.fazonplus.events.messages.UserMessageEvent;

import io.reactivex.observers.TestObserver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gift codes typed on the gift-code screen, redeemed on the server. */
@RunWith(RobolectricTestRunner.class)
public class GiftCodeActivityTest extends SignedInTest {
    private GiftCodeActivity activity;

    @Before
    public void open() throws Exception {
        activity = Robolectric.buildActivity(GiftCodeActivity.class,
                new Intent(RuntimeEnvironment.application, GiftCodeActivity.class)).setup().get();
        waitFor(() -> !crystals().isEmpty() && !crystals().equals("None"));
    }

    private String crystals() {
        return ((TextView) activity.findViewById(R.id.pointsTextView)).getText().toString();
    }

    private DialogFragment reward() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(GiftCodeRewardDialog.class.getName());
    }

    private void use(String code) {
        ((EditText) activity.findViewById(R.id.gift_code_edit_text)).setText(code);
        activity.findViewById(R.id.use_gift_code_button).performClick();
    }

    @Test
    public void aValidCodeAddsItsRewardAndShowsIt() {
        int before = Integer.parseInt(crystals());

        // Typed in lower case with a space: sent as WELCOME50.
        use("welcome 50");

        waitFor(() -> reward() != null && reward().getDialog() != null);
        waitFor(() -> crystals().equals(String.valueOf(before + 50)));
        assertEquals(true, shows(reward().getDialog().getWindow().getDecorView(), "50"));
    }

    @Test
    public void aUsedOrUnknownCodeShowsTheServersMessage() {
        TestObserver<UserMessageEvent> messages = run.messages();
        use("EXTRASLOT");
        waitFor(() -> reward() != null);
        reward().dismiss();
        waitFor(() -> reward() == null);

        use("EXTRASLOT");
        waitFor(() -> messages.valueCount() > 0);
        use("NOSUCHCODE");
        waitFor(() -> messages.valueCount() > 1);

        assertEquals("This gift code is already used", text(messages.values().get(0)));
        assertEquals("No such gift code", text(messages.values().get(1)));
        assertNull(reward());
    }

    @Test
    public void aStartedScreenNotYetInFrontHasItsPresenterAttached() {
        // Started but not resumed, as under a see-through screen: the fragment is visible.
        GiftCodeActivity started = Robolectric.buildActivity(GiftCodeActivity.class,
                new Intent(RuntimeEnvironment.application, GiftCodeActivity.class)).create().start().get();
        GiftCodeFragment fragment = (GiftCodeFragment) started.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment.presenter.getAttachedViews().contains(fragment));
    }

    private static String text(UserMessageEvent event) {
        return event.getMessage();
    }
}

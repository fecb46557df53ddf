package com.talvevan.fazonplus.activities.referralSystem;

import static com.talvevan.fazonplus.SignedInApp.shows;
import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.activities.products.ProductsActivity;
import com.talvevan.fazonplus.events.messages.UserMessageEvent;

import io.reactivex.observers.TestObserver;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The referral screen, opened from the drawer, with alice signed in and her referrals on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReferralSystemActivityTest extends StartedAppTest {
    private long alice;

    @Before
    public void aliceOnTheServer() throws Exception {
        alice = run.client("alice").getSelf().getData().getLong("id");
    }

    /** A user joins naming alice as inviter: the sign-up bonus brings alice her share. */
    private void referral(String user) {
        assertTrue(run.client(user).specifyInviter(alice).isOk());
    }

    private ReferralSystemActivity open() throws Exception {
        run.signIn("alice");
        MainActivity main = MainScreen.launch();
        MainScreen.tapText(main, main.getString(R.string.drawer_menu_item_referral_system));
        Intent started = shadowOf(main).getNextStartedActivity();
        ReferralSystemActivity screen = Robolectric.buildActivity(ReferralSystemActivity.class, started).setup().get();
        MainScreen.idle();
        return screen;
    }

    /** The screen with every section of its list laid out, as if scrolled through. */
    private static View content(ReferralSystemActivity screen) {
        View list = MainScreen.findView(screen.getWindow().getDecorView(), RecyclerView.class);
        if (list != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 10000);
        }
        return screen.getWindow().getDecorView();
    }

    @Test
    public void theScreenShowsTheCodeAndTheStatisticsTheServerComputesFromTheReferrals() throws Exception {
        referral("bob");
        referral("carol");
        ReferralSystemActivity screen = open();

        waitFor(() -> shows(content(screen), "+2 new"));
        View view = content(screen);
        assertTrue(SignedInApp.texts(view).toString(), shows(view, "Your code:", "FR" + alice));
        assertTrue(SignedInApp.texts(view).toString(), SignedInApp.texts(view).contains("100%"));
        assertTrue(SignedInApp.texts(view).toString(), SignedInApp.texts(view).contains("4"));
    }

    @Test
    public void theInvitedCardSitsInTheCrystalsRowAndTheActiveCardInTheReferralsRow() throws Exception {
        referral("bob");
        ReferralSystemActivity screen = open();
        waitFor(() -> shows(content(screen), "+1 new"));

        View crystals = (View) MainScreen.findText(content(screen), shown -> shown.startsWith("CRYSTALS (")).getParent();
        View invited = (View) MainScreen.findText(content(screen), shown -> shown.startsWith("INVITED (")).getParent();
        View referrals = (View) MainScreen.findText(content(screen), shown -> shown.equals("REFERRALS")).getParent();
        View active = (View) MainScreen.findText(content(screen), shown -> shown.startsWith("ACTIVE (")).getParent();
        assertEquals(crystals.getParent(), invited.getParent());
        assertEquals(referrals.getParent(), active.getParent());
    }

    private int crystals() {
        return run.account().pointsRepository().getValueNow().getCrystals();
    }

    private static String rewardText(ReferralSystemActivity screen, int pattern, int insert) {
        return screen.getString(pattern).replace("[insert]", screen.getString(insert));
    }

    @Test
    public void aRewardThatCanBeTakenIsCreditedAndTheSectionWaitsForTheNext() throws Exception {
        referral("bob");
        ReferralSystemActivity screen = open();
        String ready = rewardText(screen, R.string.frg_referrals_system_reward_complete_today_pattern, R.string.frg_referrals_system_reward_complete_today_pattern_insert);
        waitFor(() -> MainScreen.findText(content(screen), ready) != null);

        MainScreen.tapText(screen, ready);

        waitFor(() -> crystals() == 102);
        String waiting = rewardText(screen, R.string.frg_referrals_system_reward_progress_today_pattern, R.string.frg_referrals_system_reward_progress_today_pattern_insert);
        waitFor(() -> MainScreen.findText(content(screen), waiting) != null);
        assertTrue(shows(content(screen), "You got 2 crystals"));
        assertEquals("102", ((TextView) MainScreen.findText(content(screen), "102")).getText().toString());
    }

    @Test
    public void aRewardTakenOnAnotherDeviceIsRefusedWithTheServersMessageAndTheSectionWaits() throws Exception {
        referral("bob");
        ReferralSystemActivity screen = open();
        String ready = rewardText(screen, R.string.frg_referrals_system_reward_complete_today_pattern, R.string.frg_referrals_system_reward_complete_today_pattern_insert);
        waitFor(() -> MainScreen.findText(content(screen), ready) != null);
        TestObserver<UserMessageEvent> shown = run.messages();
        SignInRun.serverCall(run.server, "alice", "consumeInviterReward", "[]");

        MainScreen.tapText(screen, ready);

        waitFor(() -> shown.valueCount() > 0);
        assertEquals("Nothing to consume", shown.values().get(0).getMessage());
        String waiting = rewardText(screen, R.string.frg_referrals_system_reward_progress_today_pattern, R.string.frg_referrals_system_reward_progress_today_pattern_insert);
        waitFor(() -> MainScreen.findText(content(screen), waiting) != null);
        assertEquals(100, crystals());
    }

    @Test
    public void withoutReferralsTheCodeScreenSharesTheCode() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "messenger.example";
        messenger.activityInfo.name = "messenger.example.Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, messenger);
        ReferralSystemActivity screen = open();
        waitFor(() -> shows(content(screen), "FR" + alice));
        assertTrue(shows(content(screen), "you get 10% of the crystals"));

        screen.findViewById(R.id.share_image_button).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("Enter referral code FR" + alice + " "));
    }

    @Test
    public void withNoAppToShareWithNothingStartsAndACopiedCodeIsOnTheClipboard() throws Exception {
        ReferralSystemActivity screen = open();
        waitFor(() -> shows(content(screen), "FR" + alice));

        screen.findViewById(R.id.share_image_button).performClick();
        screen.findViewById(R.id.referral_code_background_image_view).performClick();
        MainScreen.idle();

        assertNull(shadowOf(screen).getNextStartedActivity());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FR" + alice, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitFor(() -> shows(content(screen), screen.getString(R.string.frg_referral_code_copied_msg)));
    }

    @Test
    public void aPullAfterTheFirstReferralJoinedTurnsTheCodeIntoTheStatistics() throws Exception {
        ReferralSystemActivity screen = open();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) MainScreen.findView(screen.getWindow().getDecorView(), SwipeRefreshLayout.class);
        waitFor(() -> !pull.isRefreshing() && shows(content(screen), "FR" + alice));
        assertNull(MainScreen.findView(content(screen), RecyclerView.class));
        referral("bob");

        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();

        waitFor(() -> shows(content(screen), "+1 new"));
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void theStatisticsCodeRowCopiesTheCodeAndTheToolbarsCrystalsOpenTheShop() throws Exception {
        referral("bob");
        ReferralSystemActivity screen = open();
        waitFor(() -> shows(content(screen), "+1 new"));

        View codeRow = (View) MainScreen.findText(content(screen), shown -> shown.startsWith("Your code:")).getParent();
        codeRow.findViewById(0x3).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FR" + alice, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        waitFor(() -> shows(content(screen), screen.getString(R.string.frg_referral_code_copied_msg)));

        MainScreen.tapText(screen, "100");
        assertEquals(ProductsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

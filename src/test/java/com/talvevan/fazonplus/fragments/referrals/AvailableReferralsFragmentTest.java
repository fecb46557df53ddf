package com.talvevan.fazonplus.fragments.referrals;

import static com.talvevan.fazonplus.SignedInApp.shows;
import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.activities.referralSystem.ReferralSystemActivity;
import com.talvevan.fazonplus.base.UserFragmentsActivity;
import com.talvevan.fazonplus.fragments.transfer.TransferCrystalsFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list of an inviter's referrals, opened from the referral screen's statistics as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class AvailableReferralsFragmentTest extends StartedAppTest {
    /**
     * Users ref0, ref1 … join naming the inviter. (Each test has its own inviter: the app process
     * keeps an account's referrals database open across the tests' apps.)
     */
    private void referrals(String inviter, int count) throws Exception {
        long id = SignInRun.registerOnServer(run.server, inviter);
        for (int i = 0; i < count; i++) {
            run.server.site().addUser("ref" + i, "ref" + i + "-pass", false, false);
            SignInRun.serverCall(run.server, "ref" + i, "specifyInviter", "[" + id + "]");
        }
    }

    private UserFragmentsActivity open(String inviter) throws Exception {
        run.signIn(inviter);
        MainActivity main = MainScreen.launch();
        MainScreen.tapText(main, main.getString(R.string.drawer_menu_item_referral_system));
        ReferralSystemActivity screen = Robolectric.buildActivity(ReferralSystemActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String title = screen.getString(R.string.frg_referrals_system_common_statistics_referrals).toUpperCase();
        waitFor(() -> MainScreen.findText(layOut(screen), title) != null);
        MainScreen.tapText(screen, title);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AvailableReferralsFragment.class.getName(), started.getStringExtra("fragment_class_name"));
        return Robolectric.buildActivity(UserFragmentsActivity.class, started).setup().get();
    }

    /** The screen with every row of its list laid out, as if scrolled through. */
    private static View layOut(android.app.Activity activity) {
        View list = MainScreen.findView(activity.getWindow().getDecorView(), RecyclerView.class);
        if (list != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 10000);
        }
        return activity.getWindow().getDecorView();
    }

    @Test
    public void theListPagesThroughTheServersReferralsNewestFirst() throws Exception {
        referrals("alice", 25);
        UserFragmentsActivity screen = open("alice");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "@ref24"));
        assertTrue(SignedInApp.texts(list).contains("ref24")); // the name, above the link
        assertFalse(shows(list, "@ref0"));

        // scrolls down to the end, again while the first page's load is still finishing
        waitFor(() -> {
            list.scrollBy(0, -100);
            list.scrollBy(0, 10000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(list, "@ref0");
        });
        View all = layOut(screen);
        for (int i = 0; i < 25; i++) {
            assertTrue("ref" + i, shows(all, "@ref" + i));
        }
    }

    @Test
    public void aReferralsSendCrystalsOpensTheTransferToIt() throws Exception {
        referrals("bob", 1);
        UserFragmentsActivity screen = open("bob");
        waitFor(() -> shows(screen.findViewById(R.id.recycler_view), "@ref0"));

        MainScreen.tapText(screen, screen.getString(R.string.frg_available_referrals_send_crystals));

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransferCrystalsFragment.class.getName(), started.getStringExtra("fragment_class_name"));
        UserFragmentsActivity transfer = Robolectric.buildActivity(UserFragmentsActivity.class, started).setup().get();
        waitFor(() -> SignedInApp.texts(transfer.getWindow().getDecorView()).contains("ref0"));
    }
}

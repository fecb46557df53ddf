package com.talvevan.fazonplus.fragments.referrals;

import static com.talvevan.fazonplus.SignedInApp.shows;
import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.activities.referralSystem.ReferralSystemActivity;
import com.talvevan.fazonplus.base.UserFragmentsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list of alice's referrals, opened from the referral screen's statistics as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class AvailableReferralsFragmentTest {
    private SignedInApp run;
    private long alice;

    @Before
    public void signIn() throws Exception {
        run = SignedInApp.start();
        alice = SignInRun.registerOnServer(run.server, "alice");
    }

    @After
    public void close() throws Exception {
        run.close();
    }

    /** Users ref0, ref1 … join naming alice as inviter. */
    private void referrals(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            run.server.site().addUser("ref" + i, "ref" + i + "-pass", false, false);
            SignInRun.serverCall(run.server, "ref" + i, "specifyInviter", "[" + alice + "]");
        }
    }

    private UserFragmentsActivity open() throws Exception {
        run.signIn("alice");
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
        referrals(25);
        UserFragmentsActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> shows(list, "@ref24"));
        assertFalse(shows(list, "@ref0"));

        waitFor(() -> {
            list.scrollBy(0, 10000);
            MainScreen.idle();
            return shows(list, "@ref0");
        });
        View all = layOut(screen);
        for (int i = 0; i < 25; i++) {
            assertTrue("ref" + i, shows(all, "@ref" + i));
        }
    }
}

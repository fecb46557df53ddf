package com.talvevan.fazonplus.fragments.suspects;

import static com.talvevan.fazonplus.SignedInApp.shows;
import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solbetro.neutrinosdkproject.client.GeneralClient;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.base.UserFragmentsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deceivers: bob is paid for following alice from the TOP, then unfollows her on the site; alice's
 * check finds him, her report costs him karma and gives her some, and the cleanup removes him.
 */
@RunWith(RobolectricTestRunner.class)
public class SuspectsFragmentTest {
    private SignedInApp app;
    private GeneralClient bob;

    @Before
    public void signIn() throws Exception {
        app = SignedInApp.signedIn("alice");
        bob = app.client("bob");
        app.client("alice").convenientEnterTop(1, "alice", "en");
        String hash = bob.getTop("en").getData().getJSONArray("users").getJSONObject(0).getString("hash");
        bob.followTopUser("alice", hash);
        app.site("bob", "api/users/alice/unfollow");
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    private SuspectsFragment open() {
        Intent intent = UserFragmentsActivity.Companion.createIntent(
                new Intent(RuntimeEnvironment.application, UserFragmentsActivity.class), SuspectsFragment.class, null);
        AppCompatActivity activity = Robolectric.buildActivity(UserFragmentsActivity.class, intent).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SuspectsFragment) {
                return (SuspectsFragment) fragment;
            }
        }
        throw new AssertionError("no suspects screen");
    }

    @Test
    public void theCheckFindsTheUnfollowerTheReportPunishesHimAndTheCleanupRemovesHim() throws Exception {
        SuspectsFragment fragment = open();
        int bobsKarma = bob.getUserPoints().getData().getInt("energy");

        fragment.suspectsPresenter.getLazyRegistry();
        waitFor(() -> shows(fragment.getView(), "bob"));
        fragment.getView().findViewById(R.id.report_text_view).performClick();

        waitFor(() -> shows(fragment.getView(), "+5"));
        assertEquals(bobsKarma - 20, bob.getUserPoints().getData().getInt("energy"));
        fragment.deceiversPresenter.getLazyRegistry();
        waitFor(() -> !shows(fragment.getView(), "bob"));
    }
}

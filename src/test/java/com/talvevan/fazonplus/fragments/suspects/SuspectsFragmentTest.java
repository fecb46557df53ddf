package com.talvevan.fazonplus.fragments.suspects;

import static com.talvevan.fazonplus.SignedInApp.shows;
import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.solbetro.neutrinosdkproject.client.GeneralClient;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.base.UserFragmentsActivity;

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
public class SuspectsFragmentTest extends StartedAppTest {
    /**
     * The user signs in to the app and enters the TOP, so that others can follow it for a reward.
     * (The app keeps one suspects database per account for the process: each test signs in another
     * user.)
     */
    private void signInWithTopEntry(String user) throws Exception {
        run.signIn(user);
        run.client(user).convenientEnterTop(1, user, "en");
    }

    /** The follower follows the user from the TOP, which the server pays for. */
    private static void followFromTop(GeneralClient follower, String user) throws Exception {
        String hash = follower.getTop("en").getData().getJSONArray("users").getJSONObject(0).getString("hash");
        follower.followTopUser(user, hash);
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
        signInWithTopEntry("alice");
        GeneralClient bob = run.client("bob");
        followFromTop(bob, "alice");
        run.site("bob", "api/users/alice/unfollow");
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

    /** Taps every view with the id in the tree, e.g. the report button of each listed deceiver. */
    private static void tapEach(View view, int id) {
        if (view.getId() == id) {
            view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapEach(((ViewGroup) view).getChildAt(i), id);
            }
        }
    }

    @Test
    public void aReportOfTwoWhereOneFollowsAgainRewardsOnlyThePunishedOne() throws Exception {
        signInWithTopEntry("carol");
        GeneralClient bob = run.client("bob");
        GeneralClient dave = run.client("dave");
        followFromTop(bob, "carol");
        followFromTop(dave, "carol");
        run.site("bob", "api/users/carol/unfollow");
        run.site("dave", "api/users/carol/unfollow");
        SuspectsFragment fragment = open();

        fragment.suspectsPresenter.getLazyRegistry();
        waitFor(() -> shows(fragment.getView(), "bob") && shows(fragment.getView(), "dave"));
        run.site("dave", "api/users/carol/follow");
        tapEach(fragment.getView(), R.id.report_text_view);

        waitFor(() -> shows(fragment.getView(), "+5") || shows(fragment.getView(), "+10"));
        assertFalse(shows(fragment.getView(), "+10"));
    }

    @Test
    public void aFollowerWhoStillFollowsIsNoDeceiver() throws Exception {
        signInWithTopEntry("dave");
        followFromTop(run.client("carol"), "dave");
        SuspectsFragment fragment = open();

        fragment.suspectsPresenter.getLazyRegistry();

        String message = fragment.getString(R.string.frg_suspects_snackbar_msg_not_found_deceivers);
        waitFor(() -> shows(fragment.getActivity().getWindow().getDecorView(), message));
        assertFalse(shows(fragment.getView(), "carol"));
    }
}

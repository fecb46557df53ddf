package com.talvevan.fazonplus.dialogs.followOrder;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragment;
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragmentTest;
import com.talvevan.fazonplus.events.messages.UserMessageEvent;

import io.reactivex.observers.TestObserver;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowOrderDialogFragmentTest {
    private SignedInApp app;

    @Before
    public void signIn() throws Exception {
        app = SignedInApp.start();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    private JSONArray followOrders() throws Exception {
        return app.client("alice").getAllOrders().getData().getJSONObject("entities").getJSONObject("followOrders").getJSONArray("orders");
    }

    /** Taps "Get followers" of the posts tab, for the profile the tab shows. */
    private void getFollowers(MainActivity activity) {
        PostsFragment tab = PostsFragmentTest.postsTab(activity);
        waitFor(() -> tab.getView().findViewById(R.id.followers_button).getVisibility() == View.VISIBLE);
        tab.getView().findViewById(R.id.followers_button).performClick();
    }

    private FollowOrderDialogFragment openFollowersDialog(MainActivity activity) {
        getFollowers(activity);
        FollowOrderDialogFragment[] dialog = new FollowOrderDialogFragment[1];
        waitFor(() -> (dialog[0] = (FollowOrderDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FollowOrderDialogFragment.class.getName())) != null);
        return dialog[0];
    }

    @Test
    public void ordersFollowersForTheShownProfile() throws Exception {
        app.signIn("alice");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dialog = openFollowersDialog(activity).getDialog().findViewById(R.id.action_button).getRootView();
        ((EditText) dialog.findViewById(R.id.amount_edit_text)).setText("10");
        dialog.findViewById(R.id.action_button).performClick();

        waitFor(() -> followOrders().length() == 1);
        assertEquals("alice", followOrders().getJSONObject(0).getString("targetURL"));
        assertEquals(10, followOrders().getJSONObject(0).getInt("need"));
        assertEquals(60, app.client("alice").getUserPoints().getData().getInt("points"));
    }

    @Test
    public void doesNotOpenWhenTheCrystalsDoNotCoverTheSmallestOrder() throws Exception {
        // 84 of the 100 crystals go on 42 likes for bob's post; the smallest follow order (5 at 4) costs 20.
        app.client("alice").createLikeOrder("b1", "bob", 42, "");
        app.signIn("alice");
        TestObserver<UserMessageEvent> messages = app.messages();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        getFollowers(activity);
        waitFor(() -> messages.values().stream().anyMatch(m -> m.getMessage().equals("Not enough crystals")));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(FollowOrderDialogFragment.class.getName()) == null);
        assertEquals(0, followOrders().length());
    }
}

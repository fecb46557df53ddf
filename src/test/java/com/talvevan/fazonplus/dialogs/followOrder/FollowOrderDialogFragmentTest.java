package com.talvevan.fazonplus.dialogs.followOrder;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragment;
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragmentTest;
import com.talvevan.fazonplus.events.messages.UserMessageEvent;

import io.reactivex.observers.TestObserver;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowOrderDialogFragmentTest extends StartedAppTest {
    private JSONArray followOrders() throws Exception {
        return run.client("alice").getAllOrders().getData().getJSONObject("entities").getJSONObject("followOrders").getJSONArray("orders");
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
        run.signIn("alice");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dialog = openFollowersDialog(activity).getDialog().findViewById(R.id.action_button).getRootView();
        ((EditText) dialog.findViewById(R.id.amount_edit_text)).setText("10");
        dialog.findViewById(R.id.action_button).performClick();

        waitFor(() -> followOrders().length() == 1);
        assertEquals("alice", followOrders().getJSONObject(0).getString("targetURL"));
        assertEquals(10, followOrders().getJSONObject(0).getInt("need"));
        assertEquals(60, run.client("alice").getUserPoints().getData().getInt("points"));
    }

    @Test
    public void doesNotOpenWhenTheCrystalsDoNotCoverTheSmallestOrder() throws Exception {
        // 84 of the 100 crystals go on 42 likes for bob's post; the smallest follow order (5 at 4) costs 20.
        run.client("alice").createLikeOrder("b1", "bob", 42, "");
        run.signIn("alice");
        TestObserver<UserMessageEvent> messages = run.messages();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        getFollowers(activity);
        waitFor(() -> messages.values().stream().anyMatch(m -> m.getMessage().equals("Not enough crystals")));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(FollowOrderDialogFragment.class.getName()) == null);
        assertEquals(0, followOrders().length());
    }
}

package com.talvevan.fazonplus.dialogs.post;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragment;
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragmentTest;
import com.talvevan.fazonplus.events.messages.UserMessageEvent;

import io.reactivex.observers.TestObserver;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstagramPostDialogFragmentTest extends SignedInTest {
    private MainActivity activity;
    private PostsFragment tab;

    @Before
    public void openPostsTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = PostsFragmentTest.postsTab(activity);
    }

    /** The post dialog as tapping a post of the posts tab opens it (newest first: a4, a3 (a video), a2, a1). */
    private View openPost(int position) {
        RecyclerView posts = tab.getView().findViewById(R.id.recycler_view);
        waitFor(() -> posts.findViewHolderForAdapterPosition(position) != null);
        ((ViewGroup) posts.findViewHolderForAdapterPosition(position).itemView).getChildAt(0).performClick();
        InstagramPostDialogFragment[] dialog = new InstagramPostDialogFragment[1];
        waitFor(() -> (dialog[0] = (InstagramPostDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(InstagramPostDialogFragment.class.getName())) != null && dialog[0].getDialog() != null);
        View content = dialog[0].getDialog().findViewById(R.id.action_button).getRootView();
        waitFor(() -> content.findViewById(R.id.action_button).isEnabled());
        return content;
    }

    private void order(View dialog, int amount) {
        ((EditText) dialog.findViewById(R.id.amount_edit_text)).setText(String.valueOf(amount));
        dialog.findViewById(R.id.action_button).performClick();
    }

    private JSONArray orders(String type) throws Exception {
        return run.client("alice").getAllOrders().getData().getJSONObject("entities").getJSONObject(type).getJSONArray("orders");
    }

    private int crystals() throws Exception {
        return run.client("alice").getUserPoints().getData().getInt("points");
    }

    @Test
    public void ordersLikesForTheShownPostAtTheAccountsRate() throws Exception {
        order(openPost(0), 10);

        waitFor(() -> orders("likeOrders").length() == 1);
        JSONObject order = orders("likeOrders").getJSONObject(0);
        assertEquals("a4", order.getString("code"));
        assertEquals(10, order.getInt("need"));
        assertEquals(90, crystals());
    }

    @Test
    public void ordersViewsForAVideoPost() throws Exception {
        View dialog = openPost(1);
        waitFor(() -> dialog.findViewById(R.id.views_order_button).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.views_order_button).performClick();
        order(dialog, 20);

        waitFor(() -> orders("viewOrders").length() == 1);
        assertEquals("a3", orders("viewOrders").getJSONObject(0).getString("code"));
        assertEquals(20, orders("viewOrders").getJSONObject(0).getInt("need"));
        assertEquals(0, orders("likeOrders").length());
        assertEquals(80, crystals());
    }

    @Test
    public void anotherProfilesPostIsPricedAtTheRateForOthers() throws Exception {
        PostsFragmentTest.search(tab, "bob");
        TextView shortLink = tab.getView().findViewById(R.id.short_link_text_view);
        RecyclerView posts = tab.getView().findViewById(R.id.recycler_view);
        waitFor(() -> shortLink.getText().toString().equals("@bob") && posts.getAdapter().getItemCount() == 2);
        order(openPost(0), 10);

        waitFor(() -> orders("likeOrders").length() == 1);
        assertEquals("bob", orders("likeOrders").getJSONObject(0).getString("targetURL"));
        assertEquals(80, crystals());
    }

    @Test
    public void anOrderTheCrystalsDoNotCoverIsRefusedAndTheShortageShown() throws Exception {
        TestObserver<UserMessageEvent> messages = run.messages();
        order(openPost(0), 150);

        waitFor(() -> messages.values().stream().anyMatch(m -> m.getMessage().contains("Not enough crystals")));
        assertEquals(0, orders("likeOrders").length());
        assertEquals(100, crystals());
    }

    @Test
    public void anAmountBelowTheServersMinimumCannotBeOrdered() {
        View dialog = openPost(0);
        ((EditText) dialog.findViewById(R.id.amount_edit_text)).setText("2");
        waitFor(() -> !dialog.findViewById(R.id.action_button).isEnabled());
        ((EditText) dialog.findViewById(R.id.amount_edit_text)).setText("5");
        waitFor(() -> dialog.findViewById(R.id.action_button).isEnabled());
        assertTrue(((TextView) dialog.findViewById(R.id.action_button)).getText().toString().contains("5"));
    }
}

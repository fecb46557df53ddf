package com.talvevan.fazonplus.activities.main.fragments.tabs.orders;

import static com.talvevan.fazonplus.SignedInApp.shows;
import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.torbelia.bottomnavigation.Bottom5TabsNavigation;

import java.lang.reflect.Field;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest extends SignedInTest {
    /** The orders tab, as the bottom bar's second button opens it. */
    private View ordersTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.bottom_navigation_layout) != null);
        ((Bottom5TabsNavigation) activity.findViewById(R.id.bottom_navigation_layout)).getButtons()
                .get(Bottom5TabsNavigation.Button.LEFT_1).performClick();
        Fragment[] tab = new Fragment[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    tab[0] = child instanceof OrdersFragment && child.getView() != null ? child : tab[0];
                }
            }
            return tab[0] != null;
        });
        // Pulled down: the tab shows the orders it keeps for the account until it is refreshed.
        SwipeRefreshLayout refresh = tab[0].getView().findViewById(R.id.swipe_refresh_layout);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return tab[0].getView();
    }

    /** The delete button of the first order row the list shows. */
    private View deleteButton(View tab) {
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        View[] button = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                button[0] = button[0] == null ? list.getChildAt(i).findViewById(R.id.delete_image_button) : button[0];
            }
            return button[0] != null;
        });
        return button[0];
    }

    private JSONArray likeOrders() throws Exception {
        return run.client("alice").getAllOrders().getData().getJSONObject("entities").getJSONObject("likeOrders").getJSONArray("orders");
    }

    private int crystals() throws Exception {
        return run.client("alice").getUserPoints().getData().getInt("points");
    }

    /** An order of 5 likes for bob's post b2 that the five users of the site complete. */
    private void completedOrder() throws Exception {
        run.client("alice").createLikeOrder("b2", "bob", 5, "");
        for (String user : new String[] {"alice", "bob", "carol", "dave", "erin"}) {
            run.site(user, "api/posts/b2/like");
        }
    }

    @Test
    public void listsAnIncompleteOrderAndCancellingItRefundsItsRestLessTheFee() throws Exception {
        run.client("alice").createLikeOrder("b1", "bob", 10, "");
        assertEquals(80, crystals());
        View tab = ordersTab();

        deleteButton(tab).performClick();
        waitFor(() -> likeOrders().length() == 0);
        assertEquals(98, crystals());
    }

    @Test
    public void aCompletedOrderIsDeletedWithoutRefund() throws Exception {
        completedOrder();
        View tab = ordersTab();
        waitFor(() -> shows(tab, "+5"));

        deleteButton(tab).performClick();
        waitFor(() -> likeOrders().length() == 0);
        assertEquals(90, crystals());
    }

    @Test
    public void clearDeletesTheCompletedOrdersAndKeepsTheOthers() throws Exception {
        completedOrder();
        run.client("alice").createLikeOrder("b1", "bob", 10, "");
        View tab = ordersTab();
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        View[] clear = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                clear[0] = clear[0] == null ? list.getChildAt(i).findViewById(R.id.action_text_view) : clear[0];
            }
            return clear[0] != null;
        });

        clear[0].performClick();
        waitFor(() -> likeOrders().length() == 1);
        assertEquals("b1", likeOrders().getJSONObject(0).getString("code"));
    }
}

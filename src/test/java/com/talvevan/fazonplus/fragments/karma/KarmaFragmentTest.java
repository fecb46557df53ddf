package com.talvevan.fazonplus.fragments.karma;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talvevan.fazonplus.activities.main.MainScreen.findTextHolding;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.solbetro.neutrinosdkproject.client.GeneralClient;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.base.UserFragmentsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The karma screen against the stand-in server's karma (10 at registration). */
@RunWith(RobolectricTestRunner.class)
public class KarmaFragmentTest extends StartedAppTest {
    private UserFragmentsActivity screen;

    /** Signs alice in and opens the karma screen as the router does. */
    private void open() throws Exception {
        run.signIn("alice");
        Intent intent = UserFragmentsActivity.Companion.createIntent(
                new Intent(RuntimeEnvironment.application, UserFragmentsActivity.class), KarmaFragment.class, null);
        screen = Robolectric.buildActivity(UserFragmentsActivity.class, intent).setup().get();
    }

    private TextView shown(String part) {
        return findTextHolding(screen.getWindow().getDecorView(), part);
    }

    /** Scrolls the screen's list from its top until a view shows the text; null if none does. */
    private TextView find(String part) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        waitFor(() -> true);
        for (int i = 0; i < 20 && shown(part) == null; i++) {
            list.scrollBy(0, 300);
            waitFor(() -> true);
        }
        return shown(part);
    }

    private JSONObject points() throws Exception {
        JsMethodResult result = run.client("alice").callFunction("getEntities", new Object[] {"userPoints"});
        return result.getData().getJSONObject("entities").getJSONObject("userPoints");
    }

    @Test
    public void theKarmaStateAndItsTransactionsAreShown() throws Exception {
        open();
        waitFor(() -> shown("Karma grows with honest work") != null && shown("10 karma over the period") != null);
        assertTrue(find("registration") != null);
        assertTrue(shown("+10") != null);
        assertNull(find("Restore for"));
        assertNull(find("Exchange"));
    }

    @Test
    public void karmaBelowZeroIsRestoredForCrystals() throws Exception {
        // alice follows bob through TOP for the reward, then unfollows; bob reports her.
        GeneralClient alice = run.client("alice");
        GeneralClient bob = run.client("bob");
        assertTrue(bob.convenientEnterTop(1, "bob", "en").isOk());
        JSONObject entry = alice.getTop("en").getData().getJSONArray("users").getJSONObject(0);
        assertTrue(alice.callFunction("followTopUser", new Object[] {"bob", entry.getString("hash")}).isOk());
        run.site("alice", "api/users/bob/unfollow");
        String hash = bob.callFunction("getSuspects", new Object[] {0}).getData().getJSONArray("users").getJSONObject(0).getString("hash");
        assertTrue(bob.callFunction("bulkReportSuspects", new Object[] {new JSONArray().put(hash).toString()}).isOk());
        int crystals = points().getInt("points");
        assertEquals(-10, points().getInt("energy"));

        open();
        waitFor(() -> find("Restore for 50 crystals") != null);
        find("Restore for 50 crystals").performClick();

        waitFor(() -> find("Restore for") == null && find("Karma grows with honest work") != null);
        assertEquals(0, points().getInt("energy"));
        assertEquals(crystals - 50, points().getInt("points"));
    }

    @Test
    public void karmaIsExchangedForCrystals() throws Exception {
        assertTrue(run.client("alice").callFunction("consumePromoCode", new Object[] {"KARMA100"}).isOk());
        int crystals = points().getInt("points");

        open();
        waitFor(() -> find("Exchange 100 karma for 10 crystals") != null);
        find("Exchange 100 karma for 10 crystals").performClick();

        waitFor(() -> find("Exchange") == null);
        assertEquals(10, points().getInt("energy"));
        assertEquals(crystals + 10, points().getInt("points"));
    }

    @Test
    public void anExchangeTheServerRefusesShowsItsMessage() throws Exception {
        assertTrue(run.client("alice").callFunction("consumePromoCode", new Object[] {"KARMA100"}).isOk());
        open();
        waitFor(() -> find("Exchange 100 karma for 10 crystals") != null);
        // exchanged on another device meanwhile
        assertTrue(run.client("alice").callFunction("exchangeEnergyToCrystals", new Object[0]).isOk());

        find("Exchange 100 karma for 10 crystals").performClick();
        waitFor(() -> shown("Not enough karma to exchange") != null);
    }
}

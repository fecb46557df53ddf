package com.talvevan.fazonplus.fragments.transfer;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.solbetro.neutrinosdkproject.client.GeneralClient;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.base.UserFragmentsActivity;
import com.talvevan.fazonplus.events.messages.UserMessageEvent;

import io.reactivex.observers.TestObserver;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crystal transfers from the transfer screen, as the drawer opens it. */
@RunWith(RobolectricTestRunner.class)
public class TransferCrystalsFragmentTest extends StartedAppTest {
    private GeneralClient bob;

    @Before
    public void bobOnTheServer() throws Exception {
        bob = run.client("bob");
    }

    private TransferCrystalsFragment open() {
        Intent intent = UserFragmentsActivity.Companion.createIntent(
                new Intent(RuntimeEnvironment.application, UserFragmentsActivity.class), TransferCrystalsFragment.class, null);
        AppCompatActivity activity = Robolectric.buildActivity(UserFragmentsActivity.class, intent).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TransferCrystalsFragment) {
                return (TransferCrystalsFragment) fragment;
            }
        }
        throw new AssertionError("no transfer screen");
    }

    private int crystals() {
        return run.account().pointsRepository().getValueNow().getCrystals();
    }

    @Test
    public void aTransferMovesTheCrystalsWithTheFeeAndShowsInBothHistories() throws Exception {
        run.signIn("alice");
        TransferCrystalsFragment fragment = open();

        fragment.presenter.transferCrystals("https://instagram.com/Bob", 50);

        waitFor(() -> crystals() == 45);
        assertEquals(150, bob.getUserPoints().getData().getInt("points"));
        JSONObject received = bob.getCrystalsTransfers().getData().getJSONArray("transfers").getJSONObject(0);
        assertEquals("incoming", received.getString("transactionType"));
        assertEquals(50, received.getInt("crystalsAmount"));
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return SignedInApp.shows(list, "55", "bob");
        });
    }

    @Test
    public void transfersBelowTheMinimumAboveTheBalanceOrToAnUnknownUserAreRefusedWithTheServersMessage() throws Exception {
        run.signIn("alice");
        TransferCrystalsFragment fragment = open();
        TestObserver<UserMessageEvent> shown = run.messages();

        fragment.presenter.transferCrystals("bob", 5);
        fragment.presenter.transferCrystals("bob", 1000);
        fragment.presenter.transferCrystals("nobody", 20);

        waitFor(() -> shown.valueCount() >= 3);
        assertTrue(shown.values().toString(), shown.values().toString().contains("The amount must be from 10 to 10000"));
        assertTrue(shown.values().toString().contains("Not enough crystals"));
        assertTrue(shown.values().toString().contains("Nobody with this profile uses the app"));
        assertEquals(100, crystals());
    }

    @Test
    public void aTransferToAnAccountOfTheBundleCostsTheBundlesCommission() throws Exception {
        GeneralClient alice = run.client("alice");
        alice.createBundle();
        alice.addUserToBundle(bob.getSelf().getData().getLong("id"));
        run.signIn("alice");
        TransferCrystalsFragment fragment = open();

        fragment.presenter.onReceiverLinkChanged("bob");
        waitFor(() -> SignedInApp.shows(fragment.getView(), "5%"));
        fragment.presenter.transferCrystals("bob", 50);

        waitFor(() -> crystals() == 47);
        assertEquals(150, bob.getUserPoints().getData().getInt("points"));
    }
}

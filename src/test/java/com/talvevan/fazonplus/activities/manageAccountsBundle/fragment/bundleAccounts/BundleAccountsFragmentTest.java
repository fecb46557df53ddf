package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts;

import static com.talvevan.fazonplus.SignedInApp.shows;
import static com.talvevan.fazonplus.SignedInApp.texts;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.playSignInPage;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.registerOnServer;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.started;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solbetro.neutrinosdkproject.client.GeneralClient;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.activities.addAccount.AttachAccountActivity;
import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.bundleIntro.BundleIntroActivity;
import com.talvevan.fazonplus.activities.logout.LogoutActivity;
import com.talvevan.fazonplus.activities.products.ProductsActivity;
import com.talvevan.fazonplus.activities.reauth.ReauthActivity;
import com.talvevan.fazonplus.base.UserFragmentsActivity;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.events.messages.UserMessageEvent;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;

import io.reactivex.observers.TestObserver;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The accounts bundle screen, opened where the app opens it while the account has a bundle. */
@RunWith(RobolectricTestRunner.class)
public class BundleAccountsFragmentTest extends StartedAppTest {
    private GeneralClient alice;

    @Before
    public void aliceWithABundle() throws Exception {
        alice = run.client("alice");
        alice.createBundle();
    }

    private UserFragmentsActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentsManagerImpl.INSTANCE.getAppComponent().getActivityRouter().attachActivity(host);
        ComponentsManagerImpl.INSTANCE.getAppComponent().getActivityRouter().openExtraTasks();
        Intent opened = started(UserFragmentsActivity.class);
        assertEquals(BundleAccountsFragment.class.getName(), opened.getStringExtra("fragment_class_name"));
        return Robolectric.buildActivity(UserFragmentsActivity.class, opened).setup().get();
    }

    private static RecyclerView slots(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** The slot that shows the text, or null. */
    private static View slot(Activity screen, String text) {
        RecyclerView list = slots(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The bundle's slots on the server. */
    private int slotsOnServer() throws Exception {
        return alice.getBundleInfo().getData().getJSONObject("bundleState").getJSONObject("bundle").getInt("maxSlots");
    }

    private int accountsOnServer() throws Exception {
        return alice.getBundleInfo().getData().getJSONObject("bundleState").getJSONArray("users").length();
    }

    /** The dialog in front, once it shows. */
    private static AlertDialog dialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an item of the list dialog in front. */
    private static void pick(int item) {
        ListView items = dialog().getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenListsTheBundlesAccountsAndItsCrystalAndMoneySlots() throws Exception {
        alice.addUserToBundle(registerOnServer(run.server, "bob"));
        run.signIn("alice");
        UserFragmentsActivity screen = open();

        waitFor("the screen", () -> slot(screen, "@bob") != null);
        List<String> shown = texts(slots(screen));
        assertTrue(shown.toString(), shown.contains("@alice"));
        assertTrue(shown.toString(), shown.contains("Slot for 100 crystals"));
        assertTrue(shown.toString(), shown.contains("Buy slots"));
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.frg_bundle_accounts_hint)));
        assertFalse(shown.toString(), shown.toString().contains("free"));
    }

    @Test
    public void theCurrentAccountsNameIsShownInOpaqueWhite() throws Exception {
        alice.addUserToBundle(registerOnServer(run.server, "bob"));
        run.signIn("alice").signIn("bob");
        UserFragmentsActivity screen = open();
        waitFor("the screen", () -> slot(screen, "@alice") != null && slot(screen, "@bob") != null);

        ArrayList<View> name = new ArrayList<>();
        slot(screen, "@bob").findViewsWithText(name, "@bob", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(Color.WHITE, ((TextView) name.get(0)).getCurrentTextColor());
    }

    @Test
    public void aSlotBoughtForCrystalsIsAddedOnTheServerAndShownFree() throws Exception {
        run.signIn("alice");
        UserFragmentsActivity screen = open();
        waitFor("the screen", () -> "100".equals(text(screen, R.id.points_text_view)) && slot(screen, "1 free slot") != null);

        slot(screen, "Slot for 100 crystals").performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("the screen", () -> slot(screen, "2 free slots") != null && "0".equals(text(screen, R.id.points_text_view)));
        assertEquals(3, slotsOnServer());
        assertTrue(shows(screen.getWindow().getDecorView(), screen.getString(R.string.frg_bundle_snackbar_msg_slot_bought)));
    }

    @Test
    public void withoutEnoughCrystalsNoSlotIsOffered() throws Exception {
        alice.buyBundleSlotsForCrystals();
        run.signIn("alice");
        UserFragmentsActivity screen = open();
        waitFor("the screen", () -> "0".equals(text(screen, R.id.points_text_view)) && slot(screen, "2 free slots") != null);

        slot(screen, "Slot for 100 crystals").performClick();

        waitFor("the screen", () -> shows(screen.getWindow().getDecorView(), screen.getString(R.string.msg_not_enough_crystals)));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, slotsOnServer());
    }

    @Test
    public void anUnlinkedAccountLeavesTheBundleOnTheServerAndFreesItsSlot() throws Exception {
        alice.addUserToBundle(registerOnServer(run.server, "bob"));
        run.signIn("alice");
        UserFragmentsActivity screen = open();
        waitFor("the screen", () -> slot(screen, "@bob") != null);

        slot(screen, "@bob").performLongClick();
        pick(1);

        waitFor("the screen", () -> slot(screen, "1 free slot") != null && slot(screen, "@bob") == null);
        assertEquals(1, accountsOnServer());
    }

    @Test
    public void anotherAccountOfTheBundleSignedInHereBecomesTheCurrentOne() throws Exception {
        alice.addUserToBundle(registerOnServer(run.server, "bob"));
        run.signIn("alice").signIn("bob");
        UserFragmentsActivity screen = open();
        AccountsRepository accounts = ComponentsManagerImpl.INSTANCE.getAppComponent().getAccountsRepository();
        waitFor("the screen", () -> slot(screen, "@alice") != null && slot(screen, "@bob") != null);
        assertEquals("bob", accounts.getCurrentAccount().getShortLink());

        slot(screen, "@alice").performClick();

        waitFor("the screen", () -> "alice".equals(accounts.getCurrentAccount().getShortLink()));
        assertEquals(2, accounts.getAllAccounts().size());
    }

    @Test
    public void aFreeSlotAddsAnAccountThroughTheAttachFlow() throws Exception {
        run.signIn("alice");
        UserFragmentsActivity screen = open();
        waitFor("the free slot", () -> slot(screen, "1 free slot") != null);

        slot(screen, "1 free slot").performClick();
        AttachAccountActivity flow = Robolectric.buildActivity(AttachAccountActivity.class, started(AttachAccountActivity.class)).setup().get();
        playSignInPage(flow, "bob", null);
        SignInRun.<View>waitFor("the confirmation", () -> flow.findViewById(R.id.confirm_button)).performClick();

        waitFor("bob in the bundle", () -> slot(screen, "@bob") != null && slot(screen, "1 free slot") == null);
        assertEquals(2, accountsOnServer());
    }

    @Test
    public void anUnlinkedAccountSignedInHereLeavesThisDeviceToo() throws Exception {
        alice.addUserToBundle(registerOnServer(run.server, "bob"));
        run.signIn("bob").signIn("alice");
        AccountsRepository accounts = ComponentsManagerImpl.INSTANCE.getAppComponent().getAccountsRepository();
        UserFragmentsActivity screen = open();
        waitFor("the screen", () -> slot(screen, "@bob") != null && accounts.getAllAccounts().size() == 2);

        slot(screen, "@bob").performLongClick();
        pick(2);

        waitFor("bob gone", () -> accounts.getAllAccounts().size() == 1 && slot(screen, "1 free slot") != null);
        assertEquals("alice", accounts.getCurrentAccount().getShortLink());
        assertEquals(1, accountsOnServer());
    }

    @Test
    public void aMemberOnlyTheOwnerCanUnlinkIsToldSo() throws Exception {
        alice.addUserToBundle(registerOnServer(run.server, "bob"));
        run.signIn("bob");
        TestObserver<UserMessageEvent> messages = run.messages();
        UserFragmentsActivity screen = open();
        waitFor("the screen", () -> slot(screen, "@alice") != null);

        slot(screen, "@alice").performLongClick();
        pick(1);

        waitFor("the refusal", () -> messages.values().toString().contains("Only the bundle's owner can change it"));
        assertEquals(2, accountsOnServer());
    }

    @Test
    public void aForgottenAccountLeavesThisDeviceButStaysInTheBundle() throws Exception {
        alice.addUserToBundle(registerOnServer(run.server, "bob"));
        run.signIn("alice").signIn("bob");
        AccountsRepository accounts = ComponentsManagerImpl.INSTANCE.getAppComponent().getAccountsRepository();
        UserFragmentsActivity screen = open();
        waitFor("the screen", () -> slot(screen, "@alice") != null);

        slot(screen, "@alice").performLongClick();
        pick(1);

        waitFor("alice forgotten", () -> accounts.getAllAccounts().size() == 1);
        assertEquals("bob", accounts.getCurrentAccount().getShortLink());
        assertEquals(2, accountsOnServer());
    }

    @Test
    public void anAccountRemovedFromTheBundleElsewhereIsSentToTheIntroOnRefresh() throws Exception {
        long bob = registerOnServer(run.server, "bob");
        alice.addUserToBundle(bob);
        run.signIn("bob");
        UserFragmentsActivity screen = open();
        waitFor("the screen", () -> slot(screen, "@alice") != null);

        alice.deleteUserFromBundle(bob);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh_layout))).onRefresh();

        started(BundleIntroActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMenuLogsOutOfAllAccountsOrSignsInToAllAgain() throws Exception {
        run.signIn("alice");
        UserFragmentsActivity screen = open();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);

        toolbar.getMenu().performIdentifierAction(R.id.reauth_all, 0);
        started(ReauthActivity.class);
        toolbar.getMenu().performIdentifierAction(R.id.logout_all, 0);
        started(LogoutActivity.class);
    }

    @Test
    public void theMoneySlotOpensTheSlotsShopAndALockedAccountTheAttachFlow() throws Exception {
        alice.addUserToBundle(registerOnServer(run.server, "bob"));
        run.signIn("alice");
        UserFragmentsActivity screen = open();
        waitFor("the screen", () -> slot(screen, "@bob") != null);

        slot(screen, "Buy slots").performClick();
        assertEquals("slots_products", started(ProductsActivity.class).getStringExtra("screen"));
        slot(screen, "@bob").performClick();
        SignInRun.<View>waitFor("the sign-in offer", () -> screen.findViewById(android.support.design.R.id.snackbar_action)).performClick();
        started(AttachAccountActivity.class);
    }
}

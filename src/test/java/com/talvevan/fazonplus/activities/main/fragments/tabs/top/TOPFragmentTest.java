package com.talvevan.fazonplus.activities.main.fragments.tabs.top;

import static com.talvevan.fazonplus.SignedInApp.shows;
import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static com.talvevan.fazonplus.activities.main.MainScreen.findTextHolding;
import static com.talvevan.fazonplus.activities.main.MainScreen.findView;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.solbetro.neutrinosdkproject.client.GeneralClient;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.activities.addFaveUser.AddFaveUserActivity;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs.ConfirmTOPEnteranceDialog;
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs.SelectTOPUserLanguageDialog;
import com.torbelia.bottomnavigation.Bottom5TabsNavigation;

import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The TOP tab of the main screen against the stand-in server's TOP. */
@RunWith(RobolectricTestRunner.class)
public class TOPFragmentTest extends StartedAppTest {
    private static final String TARGETS = "com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs.b";
    private MainActivity main;

    @Before
    public void open() throws Exception {
        // bob's and carol's own entries: bob for the English audience, carol for the German one.
        assertTrue(run.client("bob").convenientEnterTop(1, "bob", "en").isOk());
        assertTrue(run.client("carol").convenientEnterTop(1, "carol", "de").isOk());
        run.signIn("alice");
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.application, MainActivity.class)).setup().get();
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragmentFrameLayout);
        ((Bottom5TabsNavigation) tabs.getView().findViewById(R.id.bottom_navigation_layout))
                .getButtons().get(Bottom5TabsNavigation.Button.RIGHT_0).performClick();
        waitFor(() -> top() != null);
    }

    private View top() {
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragmentFrameLayout);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TOPFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The card of the user with this short link, or null. */
    private View card(String shortLink) {
        return card(top(), "@" + shortLink);
    }

    private static View card(View view, String shortLink) {
        if (view.findViewById(R.id.short_link_text_view) != null && view.findViewById(R.id.subscribe_button) != null
                && shortLink.contentEquals(((TextView) view.findViewById(R.id.short_link_text_view)).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), shortLink);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int crystals(String user) throws Exception {
        JsMethodResult result = run.client(user).callFunction("getEntities", new Object[] {"userPoints"});
        return result.getData().getJSONObject("entities").getJSONObject("userPoints").getInt("points");
    }

    /** The content of the sheet of this class while it is shown, else null. */
    private View sheet(Class<? extends DialogFragment> type) {
        return sheet(type.getName());
    }

    private View sheet(String tag) {
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return sheet == null || sheet.getDialog() == null || !sheet.getDialog().isShowing() ? null : sheet.getDialog().getWindow().getDecorView();
    }

    /** The user pulls the list down to reload it. */
    private void pull() throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) ((ViewGroup) top().findViewById(R.id.coordinator_layout)).getChildAt(0);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private String status(String shortLink) {
        return ((TextView) card(shortLink).findViewById(R.id.subscribe_button)).getText().toString();
    }

    @Test
    public void theRankingOfTheChosenLanguageIsListed() {
        waitFor(() -> card("bob") != null);
        assertEquals(null, card("carol"));
        assertTrue(shows(card("bob"), "bob"));
    }

    @Test
    public void followingATopUserEarnsTheReward() throws Exception {
        int before = crystals("alice");
        waitFor(() -> card("bob") != null);
        card("bob").findViewById(R.id.subscribe_button).performClick();

        waitFor(() -> status("bob").equals("Followed"));
        assertEquals(before + 3, crystals("alice"));
    }

    @Test
    public void enteringTopTakesThePriceAndListsTheAccount() throws Exception {
        int before = crystals("alice");
        waitFor(() -> findTextHolding(top(), "TOP FOR 100") != null);
        findTextHolding(top(), "TOP FOR 100").performClick();

        waitFor(() -> sheet(ConfirmTOPEnteranceDialog.class) != null && findTextHolding(sheet(ConfirmTOPEnteranceDialog.class), "@alice") != null);
        assertTrue(shows(sheet(ConfirmTOPEnteranceDialog.class), "100"));
        sheet(ConfirmTOPEnteranceDialog.class).findViewById(R.id.action_button).performClick();
        waitFor(() -> sheet(ConfirmTOPEnteranceDialog.class) == null);

        assertEquals(before - 100, crystals("alice"));
        pull();
        waitFor(() -> card("alice") != null);
        assertEquals("It's you", status("alice"));
    }

    @Test
    public void theChosenLanguageIsKeptAndItsRankingListed() throws Exception {
        waitFor(() -> card("bob") != null);
        top().findViewById(R.id.language_text_view).performClick();
        waitFor(() -> sheet(SelectTOPUserLanguageDialog.class) != null && findView(sheet(SelectTOPUserLanguageDialog.class), RecyclerView.class).getChildCount() > 0);
        // Down the list to German.
        for (int i = 0; i < 100 && findTextHolding(sheet(SelectTOPUserLanguageDialog.class), "(DE)") == null; i++) {
            findView(sheet(SelectTOPUserLanguageDialog.class), RecyclerView.class).scrollBy(0, 300);
            SignedInApp.waitFor(() -> true);
        }
        findTextHolding(sheet(SelectTOPUserLanguageDialog.class), "(DE)").performClick();
        waitFor(() -> sheet(SelectTOPUserLanguageDialog.class) == null);

        waitFor(() -> findTextHolding(top(), "DE") != null);
        top().findViewById(R.id.language_text_view).performClick();
        waitFor(() -> sheet(SelectTOPUserLanguageDialog.class) != null && findTextHolding(sheet(SelectTOPUserLanguageDialog.class), "(DE)") != null);
        assertFalse(findTextHolding(sheet(SelectTOPUserLanguageDialog.class), "(DE)").isEnabled());
        pull();
        waitFor(() -> card("carol") != null);
        assertEquals(null, card("bob"));
    }

    @Test
    public void anotherAccountChosenAsTargetIsPutInTopAtItsPrice() throws Exception {
        // 150 crystals: enough for another account's price (120).
        assertTrue(run.client("alice").callFunction("consumePromoCode", new Object[] {"WELCOME50"}).isOk());
        int before = crystals("alice");
        waitFor(() -> top().findViewById(R.id.bookmarks_image_button) != null);
        top().findViewById(R.id.bookmarks_image_button).performClick();
        waitFor(() -> sheet(TARGETS) != null);
        sheet(TARGETS).findViewById(R.id.new_bookmark_button).performClick();

        // The add-account screen: bob's profile link, then the confirmation.
        AddFaveUserActivity add = Robolectric.buildActivity(AddFaveUserActivity.class,
                shadowOf(RuntimeEnvironment.application).getNextStartedActivity()).setup().get();
        waitFor(() -> add.findViewById(R.id.short_link_edit_text) != null);
        ((EditText) add.findViewById(R.id.short_link_edit_text)).setText("bob");
        add.findViewById(R.id.next_floating_button).performClick();
        waitFor(() -> findTextHolding(add.getWindow().getDecorView(), "bob") != null && add.findViewById(R.id.short_link_edit_text) == null);
        add.findViewById(R.id.next_floating_button).performClick();
        waitFor(add::isFinishing);

        // The sheet closed when the add screen opened: the user opens it again.
        top().findViewById(R.id.bookmarks_image_button).performClick();
        waitFor(() -> sheet(TARGETS) != null && findTextHolding(sheet(TARGETS), "@bob") != null);
        ((View) findTextHolding(sheet(TARGETS), "@bob").getParent()).performClick();
        waitFor(() -> findTextHolding(top(), "@bob") != null && findTextHolding(top(), "TOP FOR 120") != null);
        findTextHolding(top(), "TOP FOR 120").performClick();
        waitFor(() -> sheet(ConfirmTOPEnteranceDialog.class) != null && findTextHolding(sheet(ConfirmTOPEnteranceDialog.class), "@bob") != null);
        sheet(ConfirmTOPEnteranceDialog.class).findViewById(R.id.action_button).performClick();
        waitFor(() -> sheet(ConfirmTOPEnteranceDialog.class) == null);

        assertEquals(before - 120, crystals("alice"));
        pull();
        // Beside bob's own entry, the one alice made.
        waitFor(() -> findTextHolding(top(), "Your account") != null);
    }

    @Test
    public void enteringWithoutEnoughCrystalsShowsTheServersMessage() throws Exception {
        int before = crystals("alice");
        waitFor(() -> top().findViewById(R.id.next_image_button) != null);
        top().findViewById(R.id.next_image_button).performClick();
        waitFor(() -> findTextHolding(top(), "TOP FOR 500") != null);
        findTextHolding(top(), "TOP FOR 500").performClick();
        waitFor(() -> sheet(ConfirmTOPEnteranceDialog.class) != null);
        sheet(ConfirmTOPEnteranceDialog.class).findViewById(R.id.action_button).performClick();

        waitFor(() -> findTextHolding(top(), "Not enough crystals") != null);
        assertEquals(before, crystals("alice"));
        assertTrue(sheet(ConfirmTOPEnteranceDialog.class) != null);
    }

    @Test
    public void aFollowPaidBeforeShowsFollowedWithANotice() throws Exception {
        // alice's other device followed bob through TOP and was paid.
        GeneralClient alice = run.client("alice");
        String hash = alice.getTop("en").getData().getJSONArray("users").getJSONObject(0).getString("hash");
        assertTrue(alice.callFunction("followTopUser", new Object[] {"bob", hash}).isOk());
        int before = crystals("alice");
        waitFor(() -> card("bob") != null);
        card("bob").findViewById(R.id.subscribe_button).performClick();

        waitFor(() -> status("bob").equals("Followed") && findTextHolding(top(), "You followed this profile before") != null);
        assertEquals(before, crystals("alice"));
    }

    @Test
    public void aRefusedFollowGivesTheButtonBackAndShowsAnError() throws Exception {
        // dave in the English ranking too; alice's other device was just paid for bob: too early for dave.
        assertTrue(run.client("dave").convenientEnterTop(1, "dave", "en").isOk());
        GeneralClient alice = run.client("alice");
        String hash = alice.getTop("en").getData().getJSONArray("users").getJSONObject(0).getString("hash");
        assertTrue(alice.callFunction("followTopUser", new Object[] {"bob", hash}).isOk());
        pull();
        waitFor(() -> card("dave") != null);
        int before = crystals("alice");
        card("dave").findViewById(R.id.subscribe_button).performClick();

        // The server refuses with no message of its own for the user ("Too early"): the app's general one.
        waitFor(() -> findTextHolding(top(), "Something went wrong") != null);
        waitFor(() -> status("dave").startsWith("Follow +3"));
        assertEquals(before, crystals("alice"));
    }
}

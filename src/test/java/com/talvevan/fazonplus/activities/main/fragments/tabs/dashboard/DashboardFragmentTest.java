package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static com.talvevan.fazonplus.activities.main.MainScreen.findText;
import static com.talvevan.fazonplus.activities.main.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.extraTasks.ExtraTasksActivity;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.activities.viewsTasksIntro.ViewsTasksIntroActivity;
import com.talvevan.fazonplus.api.Api;
import com.torbelia.bottomnavigation.Bottom5TabsNavigation;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest extends StartedAppTest {
    private String namespace;
    private MainActivity main;

    @Before
    public void openDashboard() throws Exception {
        namespace = run.signIn("alice").account().accountInfo().getNamespace();
        main = MainScreen.launch();
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragmentFrameLayout);
        ((Bottom5TabsNavigation) tabs.getView().findViewById(R.id.bottom_navigation_layout))
                .getButtons().get(Bottom5TabsNavigation.Button.RIGHT_1).performClick();
        idle();
    }

    /** The screen with every row of the feed laid out, as if scrolled through. */
    private View screen() {
        return MainScreen.layOut(main);
    }

    private JSONObject server(String function) throws Exception {
        Api api = MainScreen.app().getFactory().createNamespacedApi(namespace);
        JsMethodResult result = api.callFunction(function);
        assertTrue(result.toString(), result.isOk());
        return result.getData();
    }

    @Test
    public void showsTheServersNewsAndPrivateMessages() {
        waitFor(() -> findText(screen(), "Orders of likes, views and followers are open.") != null);
        assertNotNull(findText(screen(), "Your account is registered. Order likes, views and followers for your posts."));
    }

    @Test
    public void newsWithoutPicturesShowsNoPageArrows() {
        waitFor(() -> findText(screen(), "Orders of likes, views and followers are open.") != null);
        assertEquals(View.GONE, screen().findViewById(R.id.left_image_button).getVisibility());
        assertEquals(View.GONE, screen().findViewById(R.id.right_image_button).getVisibility());
    }

    @Test
    public void aDeletedPrivateMessageIsConsumedAndStaysGoneAfterTheBonus() throws Exception {
        waitFor(() -> findText(screen(), "Welcome") != null && screen().findViewById(R.id.delete_image_button) != null);
        screen().findViewById(R.id.delete_image_button).performClick();

        waitFor(() -> {
            try {
                return server("getFeed").getJSONArray("privateMessages").length() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(null, findText(screen(), "Your account is registered. Order likes, views and followers for your posts."));

        View card = screen().findViewById(R.id.crystals_text_view);
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();
        waitFor(() -> findText(screen(), "24:00") != null || findText(screen(), "23:59") != null);
        assertEquals(null, findText(screen(), "Your account is registered. Order likes, views and followers for your posts."));
    }

    @Test
    public void takingTheDailyBonusAddsItsCrystalsAndKarmaAndStartsTheWait() throws Exception {
        JSONObject before = server("getUserPoints");
        waitFor(() -> screen().findViewById(R.id.crystals_text_view) != null);
        View card = screen().findViewById(R.id.crystals_text_view);
        assertEquals("10", ((android.widget.TextView) card).getText().toString());
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();

        // The wait shows hours:minutes to the next bonus, a day after this one.
        waitFor(() -> findText(screen(), "24:00") != null || findText(screen(), "23:59") != null);
        assertNotNull(findText(screen(), "110"));
        JSONObject after = server("getUserPoints");
        assertEquals(before.getInt("points") + 10, after.getInt("points"));
        assertEquals(before.getInt("energy") + 5, after.getInt("energy"));
    }

    @Test
    public void theTaskCardsOpenTheirScreens() {
        waitFor(() -> findText(screen(), main.getString(R.string.frg_dashboard_views_tasks_title)) != null);
        MainScreen.tapText(main, main.getString(R.string.frg_dashboard_views_tasks_title));
        assertEquals(ViewsTasksIntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MainScreen.tapText(main, main.getString(R.string.frg_dashboard_extra_tasks_title));
        assertEquals(ExtraTasksActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMessageTheServerNoLongerHasComesBackWithItsRefusal() throws Exception {
        String body = "Your account is registered. Order likes, views and followers for your posts.";
        waitFor(() -> findText(screen(), body) != null);
        long id = server("getFeed").getJSONArray("privateMessages").getJSONObject(0).getLong("id");
        // Read and deleted on another device meanwhile.
        assertTrue(MainScreen.app().getFactory().createNamespacedApi(namespace).consumePrivateMessage(id).isOk());

        screen().findViewById(R.id.delete_image_button).performClick();
        waitFor(() -> findText(screen(), "No such message") != null);
        assertNotNull(findText(screen(), body));
    }
}

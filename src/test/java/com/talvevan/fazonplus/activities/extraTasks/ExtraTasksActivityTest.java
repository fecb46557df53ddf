package com.talvevan.fazonplus.activities.extraTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.extraTasks.fragments.ExtraTasksFragment;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.android.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The extra tasks (the offer walls) of the signed-in account, opened where the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ExtraTasksActivityTest extends SignedInTest {
    @Test
    public void theOfferWallsWaitForOffersAndAPullRefreshesTheCrystals() throws Exception {
        Intent opened = MainScreen.routed(ActivityRouter::hideProgress);
        assertEquals(ExtraTasksActivity.class.getName(), opened.getComponent().getClassName());
        ExtraTasksActivity screen = Robolectric.buildActivity(ExtraTasksActivity.class, opened).setup().get();
        View root = screen.getWindow().getDecorView();
        TextView crystals = screen.findViewById(R.id.pointsTextView);
        SignedInApp.waitFor(() -> crystals.getText().toString().matches("\\d+"));

        // both walls are asked for through the offer wall's stand-in, which has nothing to offer
        assertTrue(SignedInApp.shows(root, "Tasks for crystals") && SignedInApp.shows(root, "Tasks for karma"));
        TextView crystalsWall = (TextView) root.findViewById(R.id.action_button);
        assertEquals("Loading…", crystalsWall.getText().toString());
        assertFalse(crystalsWall.isEnabled());

        // crystals spent elsewhere: a pull to refresh shows what is left
        int left = run.client("alice").callFunction("createViewOrder", new Object[]{"a1", "alice", 10, ""}).getData()
                .getJSONObject("userPoints").getInt("points");
        ExtraTasksFragment fragment = (ExtraTasksFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragment.getPresenter().refreshAccount();
        SignedInApp.waitFor(() -> crystals.getText().toString().equals("" + left));
    }
}

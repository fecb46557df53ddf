package com.talvevan.fazonplus.activities.viewsTasksIntro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.viewsTasks.ManualViewTasksActivity;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.android.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The views-tasks intro, opened where the app opens the view tasks for the first time. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTasksIntroActivityTest extends SignedInTest {
    @Test
    public void theIntroExplainsTheTasksAndTheProofTheServerAsksForThenLeadsToThem() throws Exception {
        Intent opened = MainScreen.routed(ActivityRouter::showProgress);
        assertEquals(ViewsTasksIntroActivity.class.getName(), opened.getComponent().getClassName());

        ViewsTasksIntroActivity intro = Robolectric.buildActivity(ViewsTasksIntroActivity.class, opened).setup().get();
        assertTrue(SignedInApp.shows(intro.getWindow().getDecorView(), "Earn karma by viewing"));
        // the proof that the server asks for
        assertTrue(SignedInApp.shows(intro.getWindow().getDecorView(), "Like the post you view"));
        intro.onDonePressed(null);
        assertEquals(ManualViewTasksActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}

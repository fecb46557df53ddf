package com.talvevan.fazonplus.activities.viewsTasksIntro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.activities.viewsTasks.ManualViewTasksActivity;
import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The views-tasks intro, opened where the app opens the view tasks for the first time. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTasksIntroActivityTest {
    private SignedInApp run;

    @Before
    public void signIn() throws Exception {
        run = SignedInApp.signedIn("alice");
    }

    @After
    public void close() throws Exception {
        run.close();
    }

    @Test
    public void theIntroExplainsTheTasksAndTheProofTheServerAsksForThenLeadsToThem() throws Exception {
        ActivityRouter router = ComponentsManagerImpl.INSTANCE.getAppComponent().getActivityRouter();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        router.attachActivity(host);
        router.showProgress();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ViewsTasksIntroActivity.class.getName(), opened.getComponent().getClassName());

        ViewsTasksIntroActivity intro = Robolectric.buildActivity(ViewsTasksIntroActivity.class, opened).setup().get();
        assertTrue(SignedInApp.shows(intro.getWindow().getDecorView(), "Earn karma by viewing"));
        // the proof that the server asks for
        assertTrue(SignedInApp.shows(intro.getWindow().getDecorView(), "Like the post you view"));
        intro.onDonePressed(null);
        assertEquals(ManualViewTasksActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}

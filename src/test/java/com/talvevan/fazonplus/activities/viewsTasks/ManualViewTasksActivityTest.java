package com.talvevan.fazonplus.activities.viewsTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.service.views.ManualViewTaskService;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The manual view tasks of the signed-in account: bob's view order is the task. */
@RunWith(RobolectricTestRunner.class)
public class ManualViewTasksActivityTest {
    private SignedInApp run;
    private Application app;

    @Before
    public void signIn() throws Exception {
        run = SignedInApp.signedIn("alice");
        app = RuntimeEnvironment.getApplication();
        // The system's part: the app binds the views service and gets its binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ManualViewTaskService.class),
                Robolectric.buildService(ManualViewTaskService.class).create().get().onBind(new Intent()));
        assertTrue(run.client("bob").callFunction("createViewOrder", new Object[]{"b1", "bob", 10, ""}).isOk());
    }

    @After
    public void close() throws Exception {
        run.close();
    }

    @Test
    public void aPostViewedAndLikedInTheSocialAppEarnsTheTaskKarma() throws Exception {
        PackageInfo socialApp = new PackageInfo();
        socialApp.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(socialApp);
        ActivityController<ManualViewTasksActivity> screen = Robolectric.buildActivity(ManualViewTasksActivity.class).setup();
        View root = screen.get().getWindow().getDecorView();
        TextView action = root.findViewById(R.id.action_button);
        SignedInApp.waitFor(() -> SignedInApp.shows(root, "@bob") && action.isEnabled());
        String karma = ((TextView) root.findViewById(R.id.points_text_view)).getText().toString();

        action.performClick();
        Intent[] post = new Intent[1];
        advanceUntil(() -> (post[0] = shadowOf(app).getNextStartedActivity()) != null
                && "com.instagram.android".equals(post[0].getPackage()));
        // The user is in the social app: the post is viewed and liked there
        screen.pause().stop();
        String path = post[0].getData().getPath();
        run.site("alice", path.substring("/site/".length()));
        run.site("alice", "api/posts/" + post[0].getData().getLastPathSegment() + "/like");
        // The service's message: the time is up
        advanceUntil(() -> ShadowToast.getLatestToast() != null && SignedInApp.shows(ShadowToast.getLatestToast().getView(), "Done!"));
        screen.start().resume();
        SignedInApp.waitFor(() -> action.getText().toString().startsWith("GET 2"));

        action.performClick();
        SignedInApp.waitFor(() -> !karma.equals(((TextView) root.findViewById(R.id.points_text_view)).getText().toString()));
        assertEquals(Integer.parseInt(karma) + 2, Integer.parseInt(((TextView) root.findViewById(R.id.points_text_view)).getText().toString()));
    }

    /** Runs the main looper, its clock moving on with the real one, until the condition holds (at most 30 s). */
    static void advanceUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}

package com.talvevan.fazonplus.service.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.viewsTasks.ManualViewTasksActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

/** The views service while alice views bob's post in the social app from the task screen. */
@RunWith(RobolectricTestRunner.class)
public class ManualViewTaskServiceTest extends SignedInTest {
    private Application app;
    private ActivityController<ManualViewTasksActivity> screen;
    private TextView action;
    private ShadowService service;

    @Before
    public void viewThePost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ViewsServiceBinding.bind(app);
        assertTrue(run.client("bob").callFunction("createViewOrder", new Object[]{"b1", "bob", 10, ""}).isOk());
        PackageInfo socialApp = new PackageInfo();
        socialApp.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(socialApp);
        screen = Robolectric.buildActivity(ManualViewTasksActivity.class).setup();
        action = screen.get().findViewById(R.id.action_button);
        SignedInApp.waitFor(() -> action.getText().toString().startsWith("VIEW"));
        action.performClick();
        for (Intent next = null; next == null || !"com.instagram.android".equals(next.getPackage()); next = shadowOf(app).getNextStartedActivity()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        screen.pause().stop();
        service = shadowOf(((ViewsServiceRunner.ViewsState.Connected) ViewsServiceRunner.INSTANCE.getState()).getService());
    }

    @After
    public void close() throws Exception {
        screen.get().finish();
        screen.destroy();
        ViewsServiceBinding.disconnect(app);
    }

    @Test
    public void whileThePostIsViewedTheServiceStaysInTheForegroundAndCountsDownUntilTheTimeout() throws Exception {
        Notification notification = service.getLastForegroundNotification();
        assertEquals("fazonplus_views", notification.getChannelId());
        assertEquals("View task", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(toastShows("Like the post"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(toastShows("Keep viewing: 2 s left"));

        // nobody comes back: the notification goes and the service stops itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertTrue(service.isForegroundStopped());
        assertTrue(service.isStoppedBySelf());
    }

    @Test
    public void comingBackBeforeTheTimerEndsHidesTheServicesMessagesAndTheTaskStaysToView() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(service.isForegroundStopped());
        assertFalse(service.isStoppedBySelf());
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        assertTrue(action.getText().toString().startsWith("VIEW"));
    }

    private static boolean toastShows(String text) {
        View view = ShadowToast.getLatestToast().getView();
        return SignedInApp.shows(view, text);
    }
}

package com.talvevan.fazonplus.activities.viewsTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solbetro.neutrinosdkproject.client.GeneralClient;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.service.views.ViewsServiceBinding;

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

/** The manual view tasks of the signed-in account alice: bob's view order of his post is the task. */
@RunWith(RobolectricTestRunner.class)
public class ManualViewTasksActivityTest extends SignedInTest {
    private Application app;
    private GeneralClient bob;
    private long first;
    private ActivityController<ManualViewTasksActivity> screen;
    private View root;
    private TextView action;

    @Before
    public void bindTheServiceAndOrderAView() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ViewsServiceBinding.bind(app);
        bob = run.client("bob");
        first = order("b1");
    }

    @After
    public void close() throws Exception {
        // The screen left as the user leaves it: its task component goes with it
        screen.get().finish();
        screen.destroy();
        ViewsServiceBinding.disconnect(app);
    }

    @Test
    public void aPostViewedAndLikedInTheSocialAppEarnsTheTaskKarma() throws Exception {
        Uri post = viewThePost(true);
        String karma = karma();
        run.site("alice", post.getPath().substring("/site/".length()));
        run.site("alice", "api/posts/" + post.getLastPathSegment() + "/like");
        comeBackAndConfirm();

        SignedInApp.waitFor(() -> !karma.equals(karma()));
        assertEquals(Integer.parseInt(karma) + 2, Integer.parseInt(karma()));
    }

    @Test
    public void aPostNotOpenedShowsWhyAndOffersToTryAgain() throws Exception {
        viewThePost(true);
        comeBackAndConfirm();

        SignedInApp.waitFor(() -> SignedInApp.shows(root, "The post was not opened"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.retry_group).getVisibility());
        assertEquals("RETRY", action.getText().toString());
        action.performClick();
        SignedInApp.waitFor(() -> action.getText().toString().startsWith("VIEW"));
    }

    @Test
    public void aViewWithoutTheLikeOrOfAWithdrawnOrderShowsWhyAndTakesTheNextTask() throws Exception {
        long second = order("b2");
        assertTrue(run.client("carol").callFunction("createViewOrder", new Object[]{"c1", "carol", 10, ""}).isOk());
        Uri post = viewThePost(true);
        run.site("alice", post.getPath().substring("/site/".length()));
        comeBackAndConfirm();
        advanceUntil(() -> SignedInApp.shows(root, "No like on the post") && action.getText().toString().startsWith("VIEW"));

        action.performClick();
        advanceUntil(() -> "com.instagram.android".equals(startedPackage()));
        screen.pause().stop();
        assertTrue(bob.callFunction("cancelViewOrder", new Object[]{second}).isOk());
        comeBackAndConfirm();
        advanceUntil(() -> SignedInApp.shows(root, "withdrawn") && SignedInApp.shows(root, "@carol"));
    }

    @Test
    public void aConfirmationThatDoesNotReachTheServerKeepsTheRewardToTake() throws Exception {
        viewThePost(true);
        comeBack();
        run.server.stop();
        action.performClick();

        SignedInApp.waitFor(() -> SignedInApp.shows(root, "No connection to the server"));
        assertTrue(action.getText().toString().startsWith("GET"));
    }

    @Test
    public void withNoOrderToViewTheScreenSaysSoAndOffersToTryAgain() throws Exception {
        assertTrue(bob.callFunction("cancelViewOrder", new Object[]{first}).isOk());
        screen = Robolectric.buildActivity(ManualViewTasksActivity.class).setup();
        root = screen.get().getWindow().getDecorView();
        SignedInApp.waitFor(() -> SignedInApp.shows(root, "No view tasks now"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.retry_group).getVisibility());
        assertEquals("RETRY", ((TextView) root.findViewById(R.id.action_button)).getText().toString());
    }

    @Test
    public void withoutTheSocialAppItsStorePageIsOffered() throws Exception {
        viewThePost(false);
        DialogFragment[] offer = new DialogFragment[1];
        advanceUntil(() -> (offer[0] = (DialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("com.talvevan.fazonplus.dialogs.message.a")) != null);
        assertNull(startedPackage());
        View dialog = offer[0].getDialog().getWindow().getDecorView();
        assertTrue(SignedInApp.shows(dialog, "Install the app"));

        button(dialog).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.instagram.android", store.getDataString());
    }

    /**
     * Opens the screen, waits for bob's post and taps VIEW; with the social app installed, waits for
     * the post to be opened in it and leaves the screen for it: gives the post's address.
     */
    private Uri viewThePost(boolean socialAppInstalled) throws Exception {
        if (socialAppInstalled) {
            PackageInfo socialApp = new PackageInfo();
            socialApp.packageName = "com.instagram.android";
            shadowOf(app.getPackageManager()).installPackage(socialApp);
        }
        screen = Robolectric.buildActivity(ManualViewTasksActivity.class).setup();
        root = screen.get().getWindow().getDecorView();
        action = root.findViewById(R.id.action_button);
        SignedInApp.waitFor(() -> SignedInApp.shows(root, "@bob") && action.getText().toString().startsWith("VIEW"));
        action.performClick();
        if (!socialAppInstalled) {
            return null;
        }
        Intent[] post = new Intent[1];
        advanceUntil(() -> (post[0] = shadowOf(app).getNextStartedActivity()) != null
                && "com.instagram.android".equals(post[0].getPackage()));
        screen.pause().stop();
        return post[0].getData();
    }

    /** Waits in the social app until the views service says that the time is up, comes back and takes the reward. */
    private void comeBackAndConfirm() throws Exception {
        comeBack();
        action.performClick();
    }

    /** Waits in the social app until the views service says that the time is up and comes back to the reward. */
    private void comeBack() throws Exception {
        advanceUntil(() -> ShadowToast.getLatestToast() != null && SignedInApp.shows(ShadowToast.getLatestToast().getView(), "Done!"));
        screen.start().resume();
        SignedInApp.waitFor(() -> action.getText().toString().startsWith("GET"));
    }

    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = button(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /** bob's order of views of his post; gives its id. */
    private long order(String post) throws Exception {
        return bob.callFunction("createViewOrder", new Object[]{post, "bob", 10, ""}).getData()
                .getJSONArray("created").getJSONObject(0).getLong("id");
    }

    private String karma() {
        return ((TextView) root.findViewById(R.id.points_text_view)).getText().toString();
    }

    /** The package of the next activity started other than the app's own, if any. */
    private String startedPackage() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getPackage() != null) {
                return next.getPackage();
            }
        }
        return null;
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

package com.talvevan.fazonplus.activities.bundleIntro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.base.UserFragmentsActivity;
import com.talvevan.fazonplus.di.TestAccounts;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.android.ActivityRouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The accounts bundle intro, opened where the app opens the bundle while the account has none. */
@RunWith(RobolectricTestRunner.class)
public class BundleIntroActivityTest extends SignedInTest {
    @Test
    public void theIntroCreatesTheBundleOnTheServerAndOpensItsAccounts() throws Exception {
        Intent opened = MainScreen.routed(ActivityRouter::openExtraTasks);
        assertEquals(BundleIntroActivity.class.getName(), opened.getComponent().getClassName());

        BundleIntroActivity intro = Robolectric.buildActivity(BundleIntroActivity.class, opened).setup().get();
        intro.onDonePressed(null);
        Intent[] next = new Intent[1];
        SignedInApp.waitFor(() -> {
            Intent started = shadowOf(intro).getNextStartedActivity();
            if (started != null && UserFragmentsActivity.class.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        assertTrue(intro.isFinishing());

        JSONObject bundle = TestAccounts.offMainThread(() -> run.account().accountSession()
                .callFunction("getBundleInfo", new Object[0])).getData();
        assertTrue(bundle.toString(), bundle.toString().contains("alice"));
    }

    @Test
    public void aBundleTheServerCannotCreateLeavesTheIntroWithANotice() throws Exception {
        BundleIntroActivity intro = Robolectric.buildActivity(BundleIntroActivity.class).setup().get();
        run.server.stop();

        intro.onDonePressed(null);

        SignedInApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(intro.getString(R.string.msg_connection_error), ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
    }
}

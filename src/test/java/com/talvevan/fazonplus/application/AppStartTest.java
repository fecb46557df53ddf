package com.talvevan.fazonplus.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvevan.fazonplus.activities.appHacked.AppHackedActivity;
import com.talvevan.fazonplus.activities.splash.SplashActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShadowSignatureChecker;

/**
 * The start with the integrity checks in force (set before Robolectric creates App).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void enforceChecks() {
        ShadowSignatureChecker.enforced = true;
    }

    @AfterClass
    public static void releaseChecks() throws Exception {
        ShadowSignatureChecker.enforced = false;
        // The flag is sticky for the process; the shared sandbox is the next tests' process.
        Field flag = App.class.getDeclaredField("isNeedsReauth");
        flag.setAccessible(true);
        flag.setBoolean(null, false);
    }

    @Test
    public void anAppNotSignedWithTheReleaseKeyStartsOnTheBlockScreen() throws Exception {
        assertTrue(App.Companion.isNeedsReauth());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(AppHackedActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

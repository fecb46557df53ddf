package com.talvevan.fazonplus.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.di.TestAccounts;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.logout.LogoutActivity;
import com.talvevan.fazonplus.devTools.DevToolsPresenter;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.android.ActivityRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings, opened as the drawer opens them, against the stand-in server (alice signed in). */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends SignedInTest {
    private AppComponent app;
    private SettingsActivity settings;
    private PreferenceFragmentCompat fragment;

    @Before
    public void openSettings() throws Exception {
        // the main screen has loaded the account's data (and with it the engine) by the time settings open
        TestAccounts.offMainThread(() -> run.account().accountSession().callFunction("getUserPoints", new Object[0]));
        app = ComponentsManagerImpl.INSTANCE.getAppComponent();
        Intent opened = MainScreen.routed(ActivityRouter::showLoading);
        settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void settingsShowTheVersionsAndTheirActionsReachTheirEffects() throws Exception {
        Preference version = fragment.findPreference("app_version");
        idleUntil(() -> version.getSummary() != null);
        String summary = version.getSummary().toString();
        assertTrue(summary, summary.startsWith("RELEASE v"));
        assertTrue(summary, summary.contains("engine " + run.account().accountSession().getEngineVersion() + ","));
        assertFalse(summary, summary.contains("engine -1"));

        CheckBoxPreference clearCookies = (CheckBoxPreference) fragment.findPreference("clear_cookie_on_logout");
        boolean keeps = app.getSessionManager().isSoundEnabled();
        assertEquals(!keeps, clearCookies.isChecked());
        clearCookies.performClick();
        assertEquals(!clearCookies.isChecked(), app.getSessionManager().isSoundEnabled());

        fragment.findPreference("logout_all").performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(LogoutActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void resettingTheCacheLeavesTheAccountSignedInOnTheServer() throws Exception {
        fragment.findPreference("reset_system_cache").performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.msg_done), ShadowToast.getTextOfLatestToast());
        // the account's calls still go through in its server and site sessions, the engine loaded anew
        assertEquals(0, TestAccounts.offMainThread(() -> run.account().accountSession().getUserPoints()).getResultCode());
        assertEquals("alice", TestAccounts.offMainThread(() -> run.account().accountSession().getUserURL()));
    }

    @Test
    public void quickTapsOnTheVersionUnlockTheDeveloperTools() throws Exception {
        Preference version = fragment.findPreference("app_version");
        app.getActivityRouter().attachActivity(settings);
        Thread.sleep(350); // the first tap of the burst comes slowly and starts the count
        for (int i = 0; i < 27; i++) {
            version.performClick();
        }
        settings.getSupportFragmentManager().executePendingTransactions();
        String tag = DevToolsPresenter.DevToolsDialogFragment.class.getName();
        assertNull(settings.getSupportFragmentManager().findFragmentByTag(tag));
        // the burst's last tap opens them (a pause of the machine within the burst starts it again)
        for (int i = 0; i < 60 && settings.getSupportFragmentManager().findFragmentByTag(tag) == null; i++) {
            version.performClick();
            settings.getSupportFragmentManager().executePendingTransactions();
        }
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag(tag));
    }
}

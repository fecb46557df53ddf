package com.talvevan.fazonplus.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvevan.fazonplus.activities.appIntro.AppIntroActivity;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.reauth.ReauthActivity;
import com.talvevan.fazonplus.activities.signIn.SignInActivity;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.di.TestAccounts;
import com.talvevan.fazonplus.di.app.AppComponent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final ComponentsManagerImpl manager = ComponentsManagerImpl.INSTANCE;
    private AppComponent app;

    @Before
    public void noSessionNoAccountsNoTerms() {
        app = manager.getAppComponent();
        manager.isPremium();
        app.getAccountsRepository().clearAccounts();
        app.getSessionManager().putBoolean("terms_of_service_accepted", false);
    }

    private Class<?> routed() throws ClassNotFoundException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsNotAcceptedOpenTheIntroWhateverTheAccounts() throws Exception {
        TestAccounts.signIn(app, "alice");
        assertEquals(AppIntroActivity.class, routed());
    }

    @Test
    public void acceptedTermsRouteBySessionAndStoredAccounts() throws Exception {
        app.getSessionManager().putBoolean("terms_of_service_accepted", true);
        assertEquals(SignInActivity.class, routed());

        TestAccounts.signIn(app, "alice");
        assertEquals(ReauthActivity.class, routed());

        TestAccounts.offMainThread(manager::isDebugMode);
        assertEquals(MainActivity.class, routed());
        manager.isPremium();
    }
}

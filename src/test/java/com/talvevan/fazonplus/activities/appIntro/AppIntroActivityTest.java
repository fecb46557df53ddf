package com.talvevan.fazonplus.activities.appIntro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.signIn.SignInActivity;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.managers.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {

    @Test
    public void thePolicySlideStoresTheTermsAcceptanceAsTickedAndDoneMovesOnToSignIn() {
        ComponentsManagerImpl.INSTANCE.isPremium();
        ComponentsManagerImpl.INSTANCE.getAppComponent().getAccountsRepository().clearAccounts();
        Preferences preferences = ComponentsManagerImpl.INSTANCE.getAppComponent().getSessionManager();
        preferences.putBoolean("terms_of_service_accepted", false);
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        ((ViewPager) intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        AppPolicyFragment policy = null;
        for (Fragment f : intro.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppPolicyFragment) policy = (AppPolicyFragment) f;
        }
        CheckBox box = policy.getView().findViewById(R.id.checkBox);

        assertFalse(policy.isPolicyRespected());
        box.performClick();
        assertTrue(preferences.contains("terms_of_service_accepted"));
        assertTrue(policy.isPolicyRespected());
        box.performClick();
        assertFalse(preferences.contains("terms_of_service_accepted"));

        box.performClick();
        intro.onDonePressed(policy);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}

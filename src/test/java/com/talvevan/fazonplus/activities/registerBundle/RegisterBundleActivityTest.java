package com.talvevan.fazonplus.activities.registerBundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.solbetro.neutrinosdkproject.client.GeneralClient;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.StartedAppTest;
import com.talvevan.fazonplus.activities.ActivityClassNames;
import com.talvevan.fazonplus.activities.authentication.SignInRun;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts.BundleAccountsFragment;
import com.talvevan.fazonplus.base.UserFragmentsActivity;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering a bundle: the screen the app's navigator opens by its key, over the create-bundle step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterBundleActivityTest extends StartedAppTest {
    private GeneralClient alice;

    @Before
    public void signIn() throws Exception {
        alice = run.client("alice");
        run.signIn("alice");
    }

    /** Opens the screen as the app's navigator does for its key, from the main screen, and taps "create". */
    private RegisterBundleActivity create() {
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.application, MainActivity.class)).setup();
        ComponentsManagerImpl.INSTANCE.getAppComponent().getNavigator().navigateTo(ActivityClassNames.registerBundleActivityClassName);
        RegisterBundleActivity register = Robolectric.buildActivity(RegisterBundleActivity.class,
                SignInRun.started(RegisterBundleActivity.class)).setup().get();
        SignInRun.<View>waitFor("the create button", () -> register.findViewById(R.id.create_bundle_button)).performClick();
        return register;
    }

    @Test
    public void theCreateStepRegistersTheBundleOnTheServerAndOpensItsAccounts() throws Exception {
        RegisterBundleActivity register = create();

        Intent next = SignInRun.started(UserFragmentsActivity.class);
        assertEquals(BundleAccountsFragment.class.getName(), next.getStringExtra("fragment_class_name"));
        assertTrue(register.isFinishing());
        assertTrue(alice.getBundleInfo().getData().getJSONObject("bundleState").getBoolean("exists"));
    }

    @Test
    public void aBundleCreatedMeanwhileOnAnotherDeviceIsTakenAsCreated() throws Exception {
        alice.createBundle();

        RegisterBundleActivity register = create();

        SignInRun.started(UserFragmentsActivity.class);
        assertTrue(register.isFinishing());
        assertEquals(1, alice.getBundleInfo().getData().getJSONObject("bundleState").getJSONArray("users").length());
    }
}

package com.talvevan.fazonplus.activities.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.SignedInApp;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.model.AppConfigs;
import com.talvevan.fazonplus.repositories.AppConfigsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The developer settings change the server switch and the app version through the configs provider. */
@RunWith(RobolectricTestRunner.class)
public class DevActivityTest {

    @Test
    public void theDeveloperScreenSwitchesTheServerAndSetsACustomAppVersion() throws Exception {
        SignedInApp run = SignedInApp.start();
        try {
            check();
        } finally {
            run.close();
        }
    }

    private void check() {
        AppConfigsRepository configs = ComponentsManagerImpl.INSTANCE.getAppComponent().config();
        Intent opened = MainScreen.routed(ActivityRouter::hideLoading);
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, opened).setup().get();

        dev.findViewById(R.id.server_type_debug_radio_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppConfigs.ServerVersion.DEBUG, configs.getAppConfigs().getServerVersion());

        ((EditText) dev.findViewById(R.id.custom_app_version_text_input)).setText("a_i:9.9");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a_i:9.9", configs.getAppConfigs().getAppVersion());
        assertEquals(View.VISIBLE, dev.findViewById(R.id.need_restart_text_view).getVisibility());
        assertEquals(true, dev.findViewById(R.id.reset_custom_app_version_image_button).isEnabled());

        dev.findViewById(R.id.reset_custom_app_version_image_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(configs.getAppConfigs().getDefaultAppVersion(), configs.getAppConfigs().getAppVersion());
        dev.findViewById(R.id.server_type_release_radio_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dev.findViewById(R.id.need_restart_text_view).getVisibility());
    }
}

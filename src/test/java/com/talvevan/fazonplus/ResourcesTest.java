package com.talvevan.fazonplus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appNameComesFromTheGeneratedR() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Fazon Plus", app.getString(R.string.app_name));
        assertEquals("com.talvevan.fazonplus", app.getPackageName());
    }
}

package com.talvevan.fazonplus.activities.devTools;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static com.talvevan.fazonplus.activities.main.MainScreen.tapText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.activities.giftCode.fragments.GiftCodeRewardDialog;
import com.talvevan.fazonplus.managers.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DevToolsActivityTest extends SignedInTest {
    @Test
    public void theButtonsResetCookiesAndTutorialsAndPreviewTheGiftCodeReward() {
        DevToolsActivity tools = Robolectric.buildActivity(DevToolsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DevToolsActivity.class)).setup().get();
        Preferences preferences = ComponentsManagerImpl.INSTANCE.getAppComponent().getSessionManager();
        preferences.putBoolean("posts_tutorial", true);

        tapText(tools, "Сбросить все куки");
        waitFor(() -> "Ok!".equals(ShadowToast.getTextOfLatestToast()));
        tapText(tools, "Сбросить туториалы");
        assertFalse(preferences.getBoolean2("posts_tutorial", true));
        tapText(tools, "Показать диалог подарочного кода");
        assertNotNull(tools.getSupportFragmentManager().findFragmentByTag(GiftCodeRewardDialog.class.getName()));
    }
}

package com.talvevan.fazonplus.activities.termsOfService;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.main.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsOfServiceActivityTest extends SignedInTest {
    @Test
    public void theTermsPageOfTheClientAppPropertiesOpens() {
        TermsOfServiceActivity terms = Robolectric.buildActivity(TermsOfServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TermsOfServiceActivity.class)).setup().get();

        String page = run.server.getUrl() + "site/terms";
        waitFor(() -> {
            WebView web = (WebView) MainScreen.findView(terms.getWindow().getDecorView(), WebView.class);
            return web != null && page.equals(shadowOf(web).getLastLoadedUrl());
        });
    }
}

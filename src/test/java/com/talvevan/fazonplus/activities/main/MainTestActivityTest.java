package com.talvevan.fazonplus.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.StartedAppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTestActivityTest extends StartedAppTest {
    @Test
    public void theScreenIsInjectedAndFollowsLinksInItsOwnWebView() {
        MainTestActivity screen = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        assertNotNull(screen.getAppComponent());
        WebView web = screen.findViewById(R.id.webView);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, run.server.getUrl() + "site/faq");
        assertEquals(run.server.getUrl() + "site/faq", shadowOf(web).getLastLoadedUrl());
    }
}

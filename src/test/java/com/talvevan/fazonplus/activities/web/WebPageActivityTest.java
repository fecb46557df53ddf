package com.talvevan.fazonplus.activities.web;

import static com.talvevan.fazonplus.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.ActivityClassNames;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.SignedInTest;
import com.talvevan.fazonplus.activities.main.MainScreen;
import com.talvevan.fazonplus.fragments.webView.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest extends SignedInTest {
    @Test
    public void thePageOpensWithTheAccountAndItsSessionTokenOnItsBridge() {
        MainActivity main = MainScreen.launch();
        String url = run.server.getUrl() + "/site/";
        MainScreen.app().getNavigator().navigateTo(ActivityClassNames.webActivityClassName,
                WebViewFragment.Companion.putPageParams(new WebViewFragment.Companion.PageParams(url, "News", 0)));
        MainScreen.idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, started).setup().get();

        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_view));
        waitFor(() -> url.equals(web.getLastLoadedUrl()));
        WebJsBridge bridge = (WebJsBridge) web.getJavascriptInterface("AndroidInterface");
        assertEquals("News", page.getTitle().toString());
        assertEquals("alice", bridge.getShortLink());
        assertFalse(bridge.getToken().isEmpty());
    }
}

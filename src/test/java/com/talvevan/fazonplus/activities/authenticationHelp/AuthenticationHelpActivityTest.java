package com.talvevan.fazonplus.activities.authenticationHelp;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvevan.fazonplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticationHelpActivityTest {

    @Test
    public void theHelpPageExplainsSigningIn() {
        AuthenticationHelpActivity activity = Robolectric.buildActivity(AuthenticationHelpActivity.class).setup().get();

        String help = activity.getString(R.string.act_authentication_help_text);
        assertTrue(shows(activity.findViewById(android.R.id.content), help));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown()) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

package com.talvevan.fazonplus.activities.authenticationHelp;

import static org.junit.Assert.assertTrue;
import static com.talvevan.fazonplus.activities.authentication.SignInRun.shows;

import android.app.Application;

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
}

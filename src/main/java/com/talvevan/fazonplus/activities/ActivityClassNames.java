/*
 * Collects the fully qualified names of the app's screens as string constants. Each comes from
 * Class.getName, so renaming or moving a screen class updates its constant too.
 */
package com.talvevan.fazonplus.activities;

import com.talvevan.fazonplus.activities.addAccount.AttachAccountActivity;
import com.talvevan.fazonplus.activities.authenticationProblems.AuthenticationHealthProblemsActivity;
import com.talvevan.fazonplus.activities.bundleIntro.BundleIntroActivity;
import com.talvevan.fazonplus.activities.gaining.GainingActivity;
import com.talvevan.fazonplus.activities.logout.LogoutActivity;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.reauth.ReauthActivity;
import com.talvevan.fazonplus.activities.registerBundle.RegisterBundleActivity;
import com.talvevan.fazonplus.activities.signIn.SignInActivity;
import com.talvevan.fazonplus.activities.splash.SplashActivity;
import com.talvevan.fazonplus.activities.web.WebPageActivity;

/**
 * Each constant is computed when this class is first loaded, which also loads the referenced
 * activity class.
 */
public class ActivityClassNames {

    /**
     * For example, a MainActivity in package com.talvevan.fazonplus.activities.main yields
     * "com.talvevan.fazonplus.activities.main.MainActivity".
     */
    public static final String mainActivityClassName = MainActivity.class.getName();

    public static final String splashActivityClassName = SplashActivity.class.getName();

    public static final String bundleIntroActivityClassName = BundleIntroActivity.class.getName();

    public static final String reauthActivityClassName = ReauthActivity.class.getName();

    public static final String registerBundleActivityClassName = RegisterBundleActivity.class.getName();

    public static final String webActivityClassName = WebPageActivity.class.getName();

    public static final String gainingActivityClassName = GainingActivity.class.getName();

    public static final String authenticationHealthProblemsActivityClassName = AuthenticationHealthProblemsActivity.class.getName();

    public static final String logoutActivityClassName = LogoutActivity.class.getName();

    public static final String attachAccountActivityClassName = AttachAccountActivity.class.getName();

    /**
     * Named in constant style, unlike the others, but built the same way.
     */
    public static final String SIGN_IN_ACTIVITY = SignInActivity.class.getName();

}

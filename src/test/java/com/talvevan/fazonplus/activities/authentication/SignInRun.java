package com.talvevan.fazonplus.activities.authentication;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import appserver.AppServer;
import com.talvevan.fazonplus.activities.main.MainActivity;
import com.talvevan.fazonplus.activities.signIn.SignInActivity;
import com.talvevan.fazonplus.application.App;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.gainer.service.GainingService;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import io.paperdb.Paper;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support: drives the app as a user would, with the stand-in server's site playing the page
 * that a Robolectric WebView does not load (sign in over HTTP, the session cookie into the
 * CookieManager, the page's progress to the web view's chrome client, the check script's answer).
 */
public final class SignInRun {
    private SignInRun() {
    }

    public static AppComponent app() {
        return ComponentsManagerImpl.INSTANCE.getAppComponent();
    }

    /** Runs the main looper, giving background work time to post back, until the condition holds. */
    public static <T> T waitFor(String what, Callable<T> condition) {
        long end = System.currentTimeMillis() + 20_000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
        return null;
    }

    /** The next activity the app started of the given class (earlier ones of other classes are skipped). */
    public static Intent started(Class<? extends Activity> type) {
        return waitFor(type.getSimpleName() + " started", () -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
            }
            return null;
        });
    }

    /**
     * Plays the system's part that Robolectric leaves out: the app binds the gaining service, and
     * the system hands it the service's binder. The app's graph is built for this test's App.
     */
    private static void bindGainingService() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != boundFor) {
            boundFor = app;
            // a graph another test class left would stand in for this App's
            forgetApp();
            ComponentsManagerImpl.INSTANCE.initAppComponent((App) app);
            IBinder binder = Robolectric.buildService(GainingService.class).create().get().onBind(new Intent());
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GainingService.class), binder);
        }
    }

    private static Application boundFor;

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        bindGainingService();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Signs in on the stand-in site as the page's form would; returns the session cookie ("sessionid=…"). */
    public static String siteSession(String loginUrl, String user) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(loginUrl).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("username=" + user + "&password=" + URLEncoder.encode(user + "-pass", "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        String cookie = connection.getHeaderField("Set-Cookie");
        connection.disconnect();
        assertNotNull("the site refused " + user, cookie);
        return cookie.split(";")[0];
    }

    public static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()) {
            return text.contentEquals(((android.widget.TextView) view).getText());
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

    /** A shown web view of the tree other than the given one. */
    public static WebView webView(View view, WebView other) {
        if (view instanceof WebView && view != other && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i), other);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Plays the sign-in page in the activity's web view: waits until the app loads the sign-in
     * address, signs the user in on the site (or, with a null user, leaves a session the site
     * does not know) and finishes the page; then the check script answers (with a null answer,
     * the user taps the Done button instead, confirming if asked).
     */
    public static String playSignInPage(Activity activity, String user, String checkAnswer) throws Exception {
        return playSignInPage(activity, null, user, checkAnswer);
    }

    public static String playSignInPage(Activity activity, WebView previous, String user, String checkAnswer) throws Exception {
        WebView web = waitFor("the sign-in page", () -> {
            WebView found = webView(activity.getWindow().getDecorView(), previous);
            return found != null && shadowOf(found).getLastLoadedUrl() != null
                    && shadowOf(found).getLastLoadedUrl().endsWith("accounts/login") ? found : null;
        });
        String loginUrl = shadowOf(web).getLastLoadedUrl();
        String site = loginUrl.substring(0, loginUrl.length() - "accounts/login".length());
        String session = user == null ? "sessionid=expired" : siteSession(loginUrl, user);
        CookieManager.getInstance().setCookie(site, session);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idle();
        if (checkAnswer != null) {
            waitFor("the check script", () -> shadowOf(web).getLastEvaluatedJavascriptCallback());
            shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(checkAnswer);
        } else {
            Dialog before = ShadowDialog.getLatestDialog();
            activity.findViewById(com.talvevan.fazonplus.R.id.complete_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog confirm = ShadowDialog.getLatestDialog();
            if (confirm != before && confirm instanceof AlertDialog) {
                ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return session;
    }

    /** From the sign-in landing through the web step to the server step, as a user does. */
    public static AuthenticationActivity signIn(String user) throws Exception {
        SignInActivity landing = open(SignInActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        landing.findViewById(com.talvevan.fazonplus.R.id.signInButton).performClick();
        AuthenticationActivity flow = open(AuthenticationActivity.class, started(AuthenticationActivity.class));
        lastSiteSession = playSignInPage(flow, user, "true");
        return flow;
    }

    /** The site session the latest sign-in left in the web view ("sessionid=…"). */
    public static String lastSiteSession;

    /** A user signed in through the app, past the inviter question, on the main screen. */
    public static void signedIn(String user) throws Exception {
        AuthenticationActivity flow = signIn(user);
        SignInRun.<View>waitFor("the inviter question", () -> flow.findViewById(com.talvevan.fazonplus.R.id.skip_button)).performClick();
        started(MainActivity.class);
    }

    /** The user signs out on the site (elsewhere): the session the app holds lapses. */
    public static void siteLogout(AppServer server, String session) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "site/accounts/logout").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Cookie", session);
        connection.getResponseCode();
    }

    /** A call of the app server's API as another device makes it (with that device's server session, if any). */
    public static HttpURLConnection api(AppServer server, String cookie, String method, String args) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "api").openConnection();
        connection.setDoOutput(true);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("method=" + method + "&args=" + URLEncoder.encode(args, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    public static JSONObject answer(HttpURLConnection connection) throws Exception {
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    /** Another device signs the user in on the app server (null: with a session the site does not know). */
    public static HttpURLConnection serverLogin(AppServer server, String user) throws Exception {
        String session = user == null ? "expired" : siteSession(server.getUrl() + "site/accounts/login", user).split("=")[1];
        return api(server, null, "login", "[\"" + session + "\",\"\"]");
    }

    /** Registers the user on the app server from another device; returns the account's id. */
    public static long registerOnServer(AppServer server, String user) throws Exception {
        return answer(serverLogin(server, user)).getJSONObject("data").getJSONObject("account").getLong("id");
    }

    /** A call the user makes from another device, signed in there first. */
    public static JSONObject serverCall(AppServer server, String user, String method, String args) throws Exception {
        String cookie = serverLogin(server, user).getHeaderField("Set-Cookie").split(";")[0];
        return answer(api(server, cookie, method, args));
    }

    /**
     * Test-only: a test that started the app forgets what the app process kept, as a new process
     * would (ComponentsManagerImpl keeps the first graph and the screens' components, Paper its books in the first data
     * directory, the server properties repository counts its one instance): Robolectric gives
     * each test a new App and data directory in the same JVM.
     */
    public static void forgetApp() {
        try {
            if (get(ComponentsManagerImpl.class, "appComponent") != null) {
                // the account graph shut down as on sign-out (its listeners stop)
                ComponentsManagerImpl.INSTANCE.isPremium();
            }
            // one-instance guards a graph left taken (a screen may have built it again after the teardown)
            ((AtomicBoolean) get(Class.forName("com.talvevan.fazonplus.interactors.UpdateCommonDataInteractor"), "instanceAvailable")).set(true);
            ((AtomicBoolean) get(Class.forName("com.talvevan.fazonplus.interactors.suspects.CheckSuspectsInteractorImpl"), "isFree")).set(true);
            ((AtomicBoolean) get(Class.forName("com.talvevan.fazonplus.interactors.ReferralsInteractorImpl"), "free")).set(true);
            // components screens keep for their lifetime (a screen a test left open would hand over its own)
            ((Map<?, ?>) get(ComponentsManagerImpl.class, "componentCache")).clear();
            for (String field : new String[] {"appComponent", "userComponents"}) {
                set(ComponentsManagerImpl.class, field, null);
            }
            set(Class.forName("com.talvevan.fazonplus.repositories.ServerPropertiesRepositoryImpl"), "instanceCount", 0);
            Field books = Paper.class.getDeclaredField("mBookMap");
            books.setAccessible(true);
            ((Map<?, ?>) books.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object get(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

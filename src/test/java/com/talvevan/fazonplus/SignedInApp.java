package com.talvevan.fazonplus;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import com.talvevan.gainer.service.GainingService;
import org.robolectric.Robolectric;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import appserver.AppServer;
import com.talvevan.fazonplus.application.App;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.interactors.authorization.authentication.AuthenticateInteractorImpl;
import com.talvevan.fazonplus.interactors.authorization.authentication.AuthenticateRequest;

import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData;
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;
import com.solbetro.neutrinosdkproject.client.GeneralClient;
import com.solbetro.neutrinosdkproject.client.GeneralClientImpl;
import com.talvevan.fazonplus.api.MemoryClientCookieManager;
import com.talvevan.fazonplus.events.messages.UserMessageEvent;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.disposables.Disposable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.RuntimeEnvironment;

import com.talvevan.fazonplus.activities.authentication.SignInRun;
import unnamed.AccountComponent;

/**
 * Test support: the stand-in server on loopback, the app pointed at it, and a seeded user signed in
 * through the app's own sign-in (the site session in the web view's cookies, then the server
 * sign-in, the account saved and made current, its graph built). Each test gets a fresh app graph.
 */
public final class SignedInApp {
    public final AppServer server;

    private SignedInApp(AppServer server) {
        this.server = server;
    }

    /** The stand-in server started and the app pointed at it, with a fresh app graph; nobody signed in yet. */
    public static SignedInApp start() throws Exception {
        dropGraph();
        AppServer server = new AppServer(0).start();
        System.setProperty("api_path", server.getUrl());
        ComponentsManagerImpl.INSTANCE.initAppComponent((App) RuntimeEnvironment.application);
        // The system's part that Robolectric leaves out: the app binds the gaining service and gets its binder.
        IBinder binder = Robolectric.buildService(GainingService.class).create().get().onBind(new Intent());
        shadowOf(RuntimeEnvironment.application).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.application, GainingService.class), binder);
        return new SignedInApp(server);
    }

    public static SignedInApp signedIn(String user) throws Exception {
        return start().signIn(user);
    }

    /** Signs a seeded user in through the app, as the sign-in screen does once the site session is in the web view. */
    public SignedInApp signIn(String user) throws Exception {
        String site = server.getUrl() + "site/";
        CookieManager.getInstance().setCookie(site, siteSession(site, user));
        AppComponent app = ComponentsManagerImpl.INSTANCE.getAppComponent();
        await(new AuthenticateInteractorImpl(app.getSchedulers(), app.getServerAuthentication(), app.getAccountDataSaver(),
                app.getCurrentAccountPreparer(), app.getAnalytics()).authenticate(new AuthenticateRequest(false)).getFirst());
        return this;
    }

    /** Another seeded user, signed in through its own JS client (its own cookies) on the same server. */
    public GeneralClient client(String user) {
        GeneralClientImpl client = new GeneralClientImpl(new MemoryClientCookieManager(), ApiPath.RELEASE, new ClientPersistentManager() {
            private final Map<String, String> stored = new HashMap<>();

            @Override
            public void put(String key, String value) {
                stored.put(key, value);
            }

            @Override
            public String get(String key, String defValue) {
                return stored.containsKey(key) ? stored.get(key) : defValue;
            }
        }, new ClientAppData("a_i:1.3.3-151"));
        if (!client.testLogin(user, user + "-pass").isOk()) {
            throw new AssertionError(user + " could not sign in");
        }
        return client;
    }

    /** What the app shows through its user-message bus from now on. */
    public TestObserver<UserMessageEvent> messages() {
        return ComponentsManagerImpl.INSTANCE.getAppComponent().getEventBus().observe(UserMessageEvent.class).test();
    }

    public AccountComponent account() {
        return ComponentsManagerImpl.INSTANCE.getSettings();
    }

    public void close() throws Exception {
        dropGraph();
        CookieManager.getInstance().removeAllCookie();
        server.stop();
        System.clearProperty("api_path");
    }

    /** A POST on the site's JSON API (under site/) as a seeded user, e.g. "api/users/alice/unfollow". */
    public void site(String user, String path) throws Exception {
        String site = server.getUrl() + "site/";
        HttpURLConnection connection = (HttpURLConnection) new URL(site + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Cookie", siteSession(site, user));
        if (connection.getResponseCode() != 200) {
            throw new AssertionError(path + ": HTTP " + connection.getResponseCode());
        }
        connection.disconnect();
    }

    /** The site's session cookie ("sessionid=…") of a seeded user (password "<name>-pass"). */
    public static String siteSession(String site, String user) throws Exception {
        return SignInRun.siteSession(site + "accounts/login", user);
    }

    /** Tears the account graph down (its listeners shut down) and forgets the app graph. */
    private static void dropGraph() {
        SignInRun.forgetApp();
    }

    /** Every text the view and its children show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Whether one of the view's texts holds every part. */
    public static boolean shows(View view, String... parts) {
        for (String text : texts(view)) {
            boolean all = true;
            for (String part : parts) {
                all &= text.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the single ends (at most 60 s) and gives its value. */
    public static <T> T await(Single<T> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        Disposable disposable = single.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        disposable.dispose();
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    /** Runs the main looper until the condition holds (at most 60 s). */
    public static void waitFor(Callable<Boolean> condition) {
        long until = System.currentTimeMillis() + 60000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > until) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

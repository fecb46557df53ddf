package com.talvevan.fazonplus.activities.gaining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;
import com.talvevan.fazonplus.activities.gaining.layouts.GainingLayout;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.di.TestAccounts;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.gainer.service.GainingService;
import com.talvevan.gainer.service.IGainingService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

/** The gaining screen of the signed-in account, with the gaining service bound as the app binds it. */
@RunWith(RobolectricTestRunner.class)
public class GainingActivityTest {
    private AppServer server;
    private ServiceController<GainingService> service;
    private AppComponent app;
    private AccountInfo account;

    @Before
    public void signIn() throws Exception {
        ShadowChoreographer.setPaused(true); // the screen's animations loop: frames run only as the clock is moved
        server = new AppServer(0).start();
        System.setProperty("api_path", server.getUrl());
        app = ComponentsManagerImpl.INSTANCE.getAppComponent();
        account = TestAccounts.signIn(app, "alice");
        Application application = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(GainingService.class).create();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, GainingService.class), service.get().onBind(new Intent()));
        assertTrue(service.get().session.call(account.getNamespace(), "testLogin", "alice", "alice-pass").isOk());
        assertTrue(service.get().session.call("bob", "testLogin", "bob", "bob-pass").isOk());
    }

    @After
    public void stop() throws Exception {
        if (service == null) return;
        binder().clear();
        service.destroy();
        server.stop();
        System.clearProperty("api_path");
    }

    @Test
    public void startingGainingEarnsFromAnotherUsersOrderAndShowsTheSpeedUntilStopped() throws Exception {
        assertTrue(service.get().session.call("bob", "createLikeOrder", "b1", "bob", 10, "").isOk());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GainingActivity.class)
                .putExtra("namespace", account.getNamespace()).putExtra("user_name", "alice")
                .putExtra("user_short_link", "alice").putExtra("user_avatar_url", "");
        ActivityController<GainingActivity> controller = Robolectric.buildActivity(GainingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GainingLayout layout = find(controller.get().getWindow().getDecorView(), GainingLayout.class);

        layout.getCrystalIconImageView().performClick();
        for (int i = 0; i < 200 && !shows(layout, "120/h"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        assertTrue(shows(layout, "120/h"));
        assertEquals(1, service.get().session.call("bob", "getLikeOrders").getData().getJSONArray("orders").getJSONObject(0).getInt("got"));
        layout.getCrystalIconImageView().performClick();
        for (int i = 0; i < 100 && binder().getStateUpdates().getUserState(account.getNamespace()).getGainingState().getStarted(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertFalse(binder().getStateUpdates().getUserState(account.getNamespace()).getGainingState().getStarted());
    }

    private IGainingService binder() {
        return IGainingService.Stub.asInterface(service.get().onBind(new Intent()));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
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

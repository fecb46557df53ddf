package com.talvevan.gainer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import appserver.AppServer;
import com.dorteza.android.AppContext;
import com.talvevan.gainer.model.BatteryState;
import com.talvevan.gainer.model.GSNamespace;
import com.talvevan.gainer.model.GSStateUpdates;
import com.talvevan.gainer.model.GSUserGainingParams;
import com.talvevan.gainer.model.GSUserPointsUpdates;
import com.talvevan.gainer.model.GSUserState;
import com.talvevan.gainer.model.GSWorkerParams;

import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The gaining service against the stand-ins: its worker earns for the account from others' orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GainingServiceTest {
    private AppServer server;
    private ServiceController<GainingService> controller;
    private GainingService service;
    private IGainingService binder;
    private final AtomicReference<GSStateUpdates> state = new AtomicReference<>();
    private final AtomicReference<GSUserPointsUpdates> points = new AtomicReference<>();

    @Before
    public void startService() throws Exception {
        AppContext.setContext(RuntimeEnvironment.getApplication()); // as App does in every process
        server = new AppServer(0).start();
        System.setProperty("api_path", server.getUrl());
        controller = Robolectric.buildService(GainingService.class).create();
        service = controller.get();
        binder = IGainingService.Stub.asInterface(service.onBind(new Intent()));
        binder.registerCallback(new ServiceCallback.CallbackServiceBase() {
            @Override
            public void onStateUpdates(GSStateUpdates updates) {
                state.set(updates);
            }

            @Override
            public void onUserPointsUpdates(GSUserPointsUpdates updates) {
                points.set(updates);
            }
        });
        assertTrue(service.session.call("alice", "testLogin", "alice", "alice-pass").isOk());
    }

    @After
    public void stopService() throws Exception {
        binder.clear();
        controller.destroy();
        server.stop();
        System.clearProperty("api_path");
    }

    private GSUserState alice() throws InterruptedException {
        for (int i = 0; i < 200 && (state.get() == null || state.get().getUserState("alice").getGotten() == null
                || !state.get().getUserState("alice").getGainingState().getStarted()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return state.get().getUserState("alice");
    }

    private void start(boolean shouldFollow) throws Exception {
        binder.setParams(new GSUserGainingParams(new GSNamespace("alice"), true, new GSWorkerParams(shouldFollow, false), "alice", null));
    }

    @Test
    public void gainingLikesAnotherUsersOrderedPostAndReportsTheEarningsAndSpeedUntilStopped() throws Exception {
        assertTrue(service.session.call("bob", "testLogin", "bob", "bob-pass").isOk());
        assertTrue(service.session.call("bob", "createLikeOrder", "b1", "bob", 10, "").isOk());
        int before = service.session.call("alice", "getUserPoints").getData().getInt("points");

        start(false);
        for (int i = 0; i < 200 && (alice().getGotten().getCrystals() == 0); i++) {
            Thread.sleep(50);
        }

        shadowOf(Looper.getMainLooper()).idle();
        GSUserState gaining = alice();
        assertEquals(1, gaining.getGotten().getCrystals());
        assertEquals(1, gaining.getGotten().getKarma());
        assertEquals("120/h", gaining.getSpeedMeta().getDisplaySpeed());
        assertEquals(before + 1, points.get().getValue().getCrystals());
        assertEquals(1, service.session.call("bob", "getLikeOrders").getData().getJSONArray("orders").getJSONObject(0).getInt("got"));

        binder.setNamespace(new GSNamespace("alice"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binder.getStateUpdates().getUserState("alice").getGainingState().getStarted());
    }

    @Test
    public void startingGainingThatIsAlreadyOnKeepsItsWorkerAndWhatItGained() throws Exception {
        assertTrue(service.session.call("bob", "testLogin", "bob", "bob-pass").isOk());
        assertTrue(service.session.call("bob", "createLikeOrder", "b1", "bob", 10, "").isOk());
        start(false);
        for (int i = 0; i < 200 && (alice().getGotten().getCrystals() == 0); i++) {
            Thread.sleep(50);
        }

        start(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, alice().getGotten().getCrystals());
    }

    @Test
    public void gainingThatWasOnGoesOnInTheNextServiceOfTheApp() throws Exception {
        start(false);
        for (int i = 0; i < 200 && points.get() == null; i++) { // its first step found nothing to do: it waits
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(service.session.call("bob", "testLogin", "bob", "bob-pass").isOk());
        assertTrue(service.session.call("bob", "createLikeOrder", "b1", "bob", 10, "").isOk());

        controller.destroy();
        controller = Robolectric.buildService(GainingService.class).create();
        service = controller.get();
        binder = IGainingService.Stub.asInterface(service.onBind(new Intent()));
        GSUserState restored = binder.getStateUpdates().getUserState("alice");
        for (int i = 0; i < 200 && (restored.getGotten() == null || restored.getGotten().getCrystals() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            restored = binder.getStateUpdates().getUserState("alice");
        }

        assertTrue(restored.getGainingState().getStarted());
        assertNotNull(restored.getGotten());
        assertEquals(1, restored.getGotten().getCrystals());
    }

    @Test
    public void aLapsedSiteSessionStopsGainingAndRaisesTheNotAuthenticatedNotification() throws Exception {
        assertTrue(service.session.call("bob", "testLogin", "bob", "bob-pass").isOk());
        assertTrue(service.session.call("bob", "createLikeOrder", "b1", "bob", 10, "").isOk());
        binder.saveSetting("alice", server.getUrl() + "site/", "sessionid=lapsed");

        start(false);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 200 && shadowOf(notifications).getNotification(101) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(shadowOf(notifications).getNotification(101));
        assertNull(shadowOf(notifications).getNotification(102));
        assertFalse(binder.getStateUpdates().getUserState("alice").getGainingState().getStarted());
    }

    @Test
    public void powerEventsReachTheBatteryRepository() {
        AtomicReference<BatteryState> battery = new AtomicReference<>();
        service.repository.observeBatteryState().subscribe(battery::set);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(battery.get().getCharging());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(battery.get().getCharging());
    }
}

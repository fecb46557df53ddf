package com.talvevan.fazonplus.activities.gaining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talvevan.fazonplus.activities.main.MainScreen.findText;
import static com.talvevan.fazonplus.activities.main.MainScreen.findView;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.Button;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;
import com.talvevan.fazonplus.R;
import com.talvevan.fazonplus.activities.gaining.layouts.GainingLayout;
import com.talvevan.fazonplus.activities.gaining.layouts.GainingToolbar;
import com.talvevan.fazonplus.dialogs.unfollowAttention.UnfollowAttentionDialog;
import com.talvevan.gainer.model.GSWorkerParams;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.di.TestAccounts;
import com.talvevan.fazonplus.di.app.AppComponent;
import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.gainer.service.GainingService;
import com.talvevan.gainer.service.IGainingService;

import android.arch.lifecycle.ViewModelProviders;
import com.talvevan.fazonplus.mvvm.AccountRatingViewModel;
import io.reactivex.Observable;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gaining screen of the signed-in account, with the gaining service bound as the app binds it. */
@RunWith(RobolectricTestRunner.class)
public class GainingActivityTest {
    private static AppServer server;
    /** One service for the class: the app graph, and with it the bound gaining client, outlives each test */
    private static ServiceController<GainingService> service;
    private AppComponent app;
    private AccountInfo account;

    @Before
    public void signIn() throws Exception {
        ShadowChoreographer.setPaused(true); // the screen's animations loop: frames run only as the clock is moved
        if (server == null) {
            server = new AppServer(0).start();
        }
        System.setProperty("api_path", server.getUrl());
        app = ComponentsManagerImpl.INSTANCE.getAppComponent();
        account = TestAccounts.signIn(app, "alice");
        Application application = RuntimeEnvironment.getApplication();
        if (service == null) {
            service = Robolectric.buildService(GainingService.class).create();
        }
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, GainingService.class), service.get().onBind(new Intent()));
        assertTrue(service.get().session.call(account.getNamespace(), "testLogin", "alice", "alice-pass").isOk());
        assertTrue(service.get().session.call("bob", "testLogin", "bob", "bob-pass").isOk());
    }

    @After
    public void stop() throws Exception {
        if (service == null) return;
        binder().clear();
        System.clearProperty("api_path");
    }

    @Test
    public void startingGainingEarnsFromAnotherUsersOrderAndShowsTheSpeedUntilStopped() throws Exception {
        assertTrue(service.get().session.call("bob", "createLikeOrder", "b1", "bob", 10, "").isOk());
        GainingLayout layout = findView(open().getWindow().getDecorView(), GainingLayout.class);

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

    @Test
    public void followingWaitsForTheUnfollowWarningToBeConfirmedWithTheNeededTaps() throws Exception {
        GainingActivity activity = open();
        GainingLayout layout = findView(activity.getWindow().getDecorView(), GainingLayout.class);

        layout.getFollowToggleButton().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        UnfollowAttentionDialog dialog = (UnfollowAttentionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(UnfollowAttentionDialog.class.getName());
        int taps = dialog.getArguments().getInt("need_clicks_count");
        String pattern = activity.getString(R.string.frg_unfollow_attention_allow_pattern);
        TextView allow = findText(dialog.getDialog().getWindow().getDecorView(), pattern.replace("[amount]", "" + taps));
        assertFalse(workerParams().getShouldFollow());

        for (int i = 1; i < taps; i++) {
            allow.performClick();
        }
        assertEquals(pattern.replace("[amount]", "1"), allow.getText().toString());
        assertFalse(ComponentsManagerImpl.INSTANCE.getAppComponent().getSessionManager().getBoolean2("unfollow_confirmed", false));
        allow.performClick();
        for (int i = 0; i < 100 && !workerParams().getShouldFollow(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(workerParams().getShouldFollow());
        assertTrue(ComponentsManagerImpl.INSTANCE.getAppComponent().getSessionManager().getBoolean2("unfollow_confirmed", false));
    }

    @Test
    public void aRatingRequestThatKeepsFailingIsTriedAgainAfterAPauseUntilItSucceeds() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        try (ServerSocket down = new ServerSocket(0)) { // a server that drops every request
            new Thread(() -> {
                try {
                    while (true) {
                        down.accept().close();
                        connections.incrementAndGet();
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            }).start();
            System.setProperty("api_path", "http://localhost:" + down.getLocalPort() + "/");
            app.getFactory().createNamespacedApi(account.getNamespace()).destroy(); // its engine now loads from there
            AccountRatingViewModel rating = ViewModelProviders.of(open()).get(AccountRatingViewModel.class);
            rating.refresh(); // as a pull on the screen does
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertTrue(connections.get() + " requests in 3 s", connections.get() < 10);

            System.setProperty("api_path", server.getUrl());
            Observable<Boolean> refreshing = rating.getBinder().getRefreshProgress();
            for (int i = 0; i < 100 && refreshing.blockingFirst(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            assertFalse(refreshing.blockingFirst());
        }
    }

    @Test
    public void aTapOnASwitchTellsTheScreenOnceWhateverTheFingerDoes() throws Exception {
        GainingLayout layout = findView(open().getWindow().getDecorView(), GainingLayout.class);
        List<Boolean> told = new ArrayList<>();
        layout.setOnShouldCommentClicked(on -> {
            told.add(on);
            return Unit.INSTANCE;
        });

        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layout.getCommentsToggleButton().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }

        assertEquals(Collections.singletonList(true), told);
    }

    @Test
    public void improvingBackgroundWorkAsksToLeaveBatteryOptimisationOrSaysItIsDone() throws Exception {
        GainingActivity activity = open();
        Toolbar toolbar = findView(activity.getWindow().getDecorView(), GainingToolbar.class);

        toolbar.getMenu().performIdentifierAction(R.id.improve_background_work, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        findView(prompt.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + activity.getPackageName(), request.getDataString());
        assertFalse(prompt.isShowing());

        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        toolbar.getMenu().performIdentifierAction(R.id.improve_background_work, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.msg_background_work_already_improved), ShadowToast.getTextOfLatestToast());
    }

    private GainingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GainingActivity.class)
                .putExtra("namespace", account.getNamespace()).putExtra("user_name", "alice")
                .putExtra("user_short_link", "alice").putExtra("user_avatar_url", "");
        ActivityController<GainingActivity> controller = Robolectric.buildActivity(GainingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.get();
    }

    private GSWorkerParams workerParams() throws Exception {
        return binder().getStateUpdates().getUserState(account.getNamespace()).getGainingState().getUserGainingParams().getWorkerParams();
    }

    private IGainingService binder() {
        return IGainingService.Stub.asInterface(service.get().onBind(new Intent()));
    }

    static boolean shows(View view, String text) {
        return findText(view, text) != null;
    }
}

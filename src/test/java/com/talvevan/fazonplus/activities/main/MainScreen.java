package com.talvevan.fazonplus.activities.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvevan.fazonplus.activities.splash.SplashActivity;
import com.talvevan.fazonplus.android.ActivityRouter;
import com.talvevan.fazonplus.di.ComponentsManagerImpl;
import com.talvevan.fazonplus.di.app.AppComponent;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support of the main-screen tests (besides SignedInApp): the main screen started as the
 * splash starts it for a signed-in account, and taps on what a screen shows.
 */
public final class MainScreen {
    private MainScreen() {
    }

    /** The launcher start with the terms accepted: the splash picks the main screen. */
    public static MainActivity launch() {
        return launchController().get();
    }

    /** As launch, with the screen's controller, to take it through a recreation. */
    public static ActivityController<MainActivity> launchController() {
        // What the start opened before (the log host's screen) is no concern of the screens tested.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        ComponentsManagerImpl.INSTANCE.getAppComponent().getSessionManager().putBoolean("terms_of_service_accepted", true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return main;
    }

    /** What the app's router starts when asked from a plain screen in front. */
    public static Intent routed(Consumer<ActivityRouter> ask) {
        ActivityRouter router = app().getActivityRouter();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        router.attachActivity(host);
        ask.accept(router);
        return shadowOf(host).getNextStartedActivity();
    }

    public static AppComponent app() {
        return ComponentsManagerImpl.INSTANCE.getAppComponent();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing exactly this text under root, or null. */
    public static TextView findText(View root, CharSequence text) {
        return findText(root, shown -> shown.equals(text.toString()));
    }

    /** The first text view under root whose text holds the part, or null. */
    public static TextView findTextHolding(View root, String part) {
        return findText(root, shown -> shown.contains(part));
    }

    /** The first text view under root whose text passes the test, or null. */
    public static TextView findText(View root, Predicate<String> test) {
        if (root instanceof TextView && test.test(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of this type under root, or null. */
    public static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activity's views with every row of its list laid out, as if scrolled through. */
    public static View layOut(Activity activity) {
        View list = activity.findViewById(com.talvevan.fazonplus.R.id.recycler_view);
        if (list != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 10000);
        }
        return activity.getWindow().getDecorView();
    }

    /** Clicks the nearest clickable view around the text, as a tap on it would. */
    public static void tapText(Activity activity, CharSequence text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }
}

package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the README's start command, no more: starts the app-server stand-in on
 * loopback, lets Robolectric create the app's Application from the manifest, starts the launcher
 * activity with the launcher intent, follows every screen the app opens, then prints the texts of
 * the last screen and saves its screenshot to target/start-screen.png. It is not a test (surefire
 * runs it only when named: -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final int MAX_SCREENS = 10;
    private static AppServer server;

    @BeforeClass
    public static void startStandIns() throws Exception {
        server = new AppServer(0).start();
        System.setProperty("api_path", server.getUrl());
    }

    @AfterClass
    public static void stopStandIns() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("app: " + app.getClass().getName() + ", server: " + server.getUrl());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> screens = new ArrayList<>();
        Activity screen = null;
        // Each screen is opened in the order the app asked for it, as the system would stack them:
        // the launcher activity first, then what the app started meanwhile (Application.onCreate
        // included), then what those screens start.
        Deque<Intent> pending = new ArrayDeque<>(Collections.singletonList(intent));
        while (!pending.isEmpty() && screens.size() < MAX_SCREENS) {
            screen = open(pending.removeFirst(), screens);
            // Robolectric hands the started intents back newest first.
            Deque<Intent> started = new ArrayDeque<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.addFirst(next);
            }
            pending.addAll(started);
        }
        System.out.println("screens: " + String.join(" -> ", screens));
        System.out.println("final screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println("  | " + text);
        }
        File png = new File("target/start-screen.png");
        save(root, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent, List<String> screens) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(type.getSimpleName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs what the screens posted, delayed work included, and gives background work time to post back. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    private static void save(View root, File png) throws Exception {
        DisplayMetrics display = root.getResources().getDisplayMetrics();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, display.widthPixels, display.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

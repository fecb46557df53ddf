package com.torbelia.rmlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvevan.fazonplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The log viewers list and show what the file logger wrote; a file is shared through RMFileProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RMLogViewersTest {

    private static void waitForItems(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 150 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void writtenLogIsListedShownAndSharedThroughTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RMLogManager.init(app);
        RMLogManager.setLogging(true);
        FileLogger.info("Test", "hello from the logger");
        RMLogManager.setLogging(false);

        ActivityController<RMFilesActivity> files = Robolectric.buildActivity(RMFilesActivity.class).setup();
        RecyclerView list = files.get().findViewById(R.id.recyclerView);
        waitForItems(list);
        assertEquals(1, list.getAdapter().getItemCount());

        // Opening the file shows its entries.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(files.get()).getNextStartedActivity();
        RMLogsActivity logs = Robolectric.buildActivity(RMLogsActivity.class, open).setup().get();
        RecyclerView lines = logs.findViewById(R.id.recyclerView);
        waitForItems(lines);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            shown.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        }
        assertTrue(shown.toString(), shown.toString().contains("hello from the logger"));

        // Sharing hands the file to the chooser as a content URI of the log file provider.
        RMLogManager.EmailInfo info = new RMLogManager.EmailInfo();
        info.email = "dev@example.org";
        info.topic = "logs";
        RMLogManager.emailInfo = info;
        list.getChildAt(0).findViewById(R.id.shareImageButton).performClick();
        Intent chooser = shadowOf(files.get()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertEquals("content", stream.getScheme());
        assertEquals(app.getPackageName() + ".rmlog", stream.getAuthority());
        Cursor cursor = app.getContentResolver().query(stream, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertTrue(cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)).startsWith("log_fazonplus_"));
        assertTrue(cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)) > 0);
        cursor.close();
    }
}

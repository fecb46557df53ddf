/*
 * Runs as a background task that turns the entries of a log directory into RMLogFile objects and
 * returns them in the reverse of the order File.listFiles gave. A missing directory is logged and
 * yields an empty list. A directory that cannot be listed, or that has no entries, also shows a
 * short toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.torbelia.rmlogger.BackgroundTask;
import com.torbelia.rmlogger.FileLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirLogReader extends BackgroundTask<List<RMLogFile>> {

    private final Context context;
    private final File logDir;

    public DirLogReader(Callback<List<RMLogFile>> callback, Context context, File logDir) {
        super(callback);
        this.context = context;
        this.logDir = logDir;
    }

    @Override
    protected List<RMLogFile> compute() throws InterruptedException {
        List<RMLogFile> files = new ArrayList<>();
        // noinspection All
        if (logDir == null || !logDir.exists()) {
            FileLogger.error("DirReaderThread", "Папка с логками null!");
            return files;
        }
        // listFiles returns null when the path is not a readable directory, so that case is
        // handled apart from an empty array.
        File[] baks = logDir.listFiles();
        if (baks == null) {
            showToast("Файлов нет!");
            return files;
        }
        if (baks.length == 0) {
            showToast("Файлов нет!");
        } else {
            for (int i = 0; i < baks.length; i++) {
                onFinish();
                files.add(RMLogFile.fromFile(baks[i]));
            }
            onFinish();
            Collections.reverse(files);
            onFinish();
        }
        return files;
    }

    private void showToast(final String message) {
        // Once the task is interrupted, no toast is posted.
        if (isInterrupted()) {
            return;
        }
        post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

        });
    }

}

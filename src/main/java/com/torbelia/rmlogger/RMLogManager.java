/*
 * Sets up and controls file logging. init stores the application context once, installs a crash
 * handler that writes each uncaught exception to its own file, and deletes log files at least
 * seven days old. setLogging then opens a new timestamped file under log_files in the external
 * cache directory and hands its writer to FileLogger, or detaches it. clearLogs empties that
 * directory on a background thread, pausing and resuming logging around the delete. Start, stop
 * and clear all hold the shared lock, and checkContext throws an Error when they run before init.
 */
package com.torbelia.rmlogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@SuppressWarnings({"unused", "WeakerAccess", "SpellCheckingInspection"})
public class RMLogManager {
    private static boolean debugEnabled;
    // True only while FileLogger holds a writer opened by startLogging; it is changed under lock.
    static volatile boolean started;

    // Age at which deleteOldLogs removes a file, measured from its last modification.
    private static final long maxAgeMillis = TimeUnit.DAYS.toMillis(7);

    static volatile int maxLength = 500;
    static volatile String prefix = "";
    // Serializes starting, stopping and clearing; the clear thread holds it for its whole run.
    private static final Object lock = new Object();
    // Holds the application context rather than the one passed to init, so no Activity is kept
    // alive.
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    // Used only for debug output in deleteOldLogs. The file-name builders make their own formatter
    // per call, so this SimpleDateFormat is never shared with the crash handler's thread.
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("d_MMM-HH:mm:ss", Locale.US);
    static volatile EmailInfo emailInfo;

    public static void init(Context context) {
        init(context, false);
    }

    /**
     * Проинициализировать, получить контекст, включить дебаг, создать необходимые директории.
     *
     * @param context1 Android Context
     * @param debug    optional debug logcat flag
     */
    public static synchronized void init(Context context1, boolean debug) {
        // Only the first call takes effect. Later calls keep the first context and debug flag, and
        // log a complaint only when their own debug is true.
        if (context == null) {
            context = context1.getApplicationContext();
            debugEnabled = debug;
            FileLogger.enabled = debug;
            // Runs after context is assigned, because deleteOldLogs reads the log directory
            // through it.
            installCrashHandler();
            deleteOldLogs();
        } else if (debug) {
            Log.e("RMLogManager", "Already initiated!");
        }
    }

    private static void installCrashHandler() {
        // The previous handler is captured before being replaced and is called last, so the
        // platform's usual crash handling still follows the file write.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    // createCrashFile returns null on failure. Any Throwable thrown while writing
                    // is caught, so execution still reaches the chained handler.
                    final File f = createCrashFile();
                    String body = CrashHandler.formatUncaughtException(thread, ex);
                    LogFiles.writeText(f, body);
                } catch (Throwable t) {
                    if (debugEnabled) {
                        Log.e("RMLogManager", "Не удалось записать лог краша!", t);
                    }
                }
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                }
            }
        });
    }

    private static void deleteOldLogs() {
        final File dir = getLogDirectory();
        if (dir != null) {
            // listFiles gives null for an unreadable directory; both null and empty skip the loop.
            final File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    if (f.exists()) {
                        long lastModified = f.lastModified();
                        if (debugEnabled) {
                            String dateString = dateFormat.format(lastModified);
                            Log.i("RMLogManager", "Дата создания [" + dateString + "] файла " + f.toString());
                        }
                        if (isExpired(lastModified)) {
                            boolean deleted = f.delete();
                            // A failed delete is reported only if the file is still there, so a
                            // file removed meanwhile counts as done.
                            if (!deleted) {
                                if (f.exists()) {
                                    if (debugEnabled) {
                                        Log.e("RMLogManager", "Не удалось удалить старый лог файл " + f.toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (debugEnabled) {
                Log.e("RMLogManager", "Не удалось почистить старые логи, папка null!");
            }
        }
    }

    private static boolean isExpired(long lastModificationTime) {
        // A file touched exactly seven days ago is expired. A modification time in the future
        // gives a negative age, so that file is kept.
        long l = currentTime() - lastModificationTime;
        return l >= maxAgeMillis;
    }

    public static synchronized void setMaxLength(int oblyasc) {
        maxLength = oblyasc;
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    /** Whether file logging runs (isStarted under the name the billing code reads). */
    public static boolean isEnabled() {
        return isStarted();
    }

    public static synchronized void setLogging(boolean flag) {
        // Throws an Error before init. Enabling while already started and disabling while stopped
        // are both no-ops.
        checkContext();
        if (flag) {
            startLogging();
        } else {
            stopLogging();
        }
    }

    public static void clearLogs(final Callback<Unit> callback) {
        // Each call starts its own thread, so the caller returns at once. The callback runs on
        // that thread, and only after a successful clear.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    File dir = getLogDirectory();
                    if (dir != null) {
                        // remember the state so logging is resumed after cleanup
                        boolean wasStarted = started;
                        if (wasStarted) {
                            // Detaches the open file's writer from FileLogger before the directory
                            // is emptied.
                            stopLogging();
                        }
                        try {
                            LogFiles.clearDirectory(dir);
                            if (callback != null) {
                                callback.onResult(Unit.INSTANCE);
                            }
                        } catch (IOException e) {
                            if (debugEnabled) {
                                Log.e("RMLogManager", "Не удалось очистить дирректорию с логами!");
                            }
                        }
                        if (wasStarted) {
                            // Resumes whether or not the clear succeeded; startLogging always
                            // opens a new file rather than reopening the old one.
                            startLogging();
                        }
                    } else {
                        if (debugEnabled) {
                            Log.e("RMLogManager", "Не удалось получить дирректорию с логами для очистики!");
                        }
                    }
                }
            }
        });
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    private static boolean startLogging() {
        checkContext();
        // The monitor is reentrant, so clearLogs can call this while already holding lock.
        synchronized (lock) {
            if (!started) {
                if (debugEnabled) {
                    Log.i("RMLogManager", "Инициализируем логгер!");
                }
                File file = createLogFile();
                if (file != null) {
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        OutputStreamWriter writer = new OutputStreamWriter(stream);

                        try {
                            // A header line is written and flushed as a test. Only if that
                            // succeeds is the writer handed to FileLogger and started set.
                            writer.write("----- begin -----" + '\n');
                            writer.flush();

                            FileLogger.setWriter(writer);
                            started = true;
                            return false;
                        } catch (IOException e) {
                            try {
                                // After a failed test write, the stream is closed and nothing is
                                // installed.
                                writer.close();
                            } catch (IOException ignored) {
                            }
                            if (debugEnabled) {
                                Log.e("RMLogManager", "Не удалось напечатать тестовый лог!");
                            }
                            started = false;
                            return false;
                        }
                    } catch (FileNotFoundException e) {
                        if (debugEnabled) {
                            Log.e("RMLogManager", "Не удалось создать Writer!");
                        }
                        started = false;
                        return false;
                    }
                } else {
                    started = false;
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    private static boolean stopLogging() {
        checkContext();
        synchronized (lock) {
            if (started) {
                if (debugEnabled) {
                    Log.i("RMLogManager", "Уничтожаем логгер!");
                }
                // Null makes FileLogger shut down its worker and turn off file writes.
                FileLogger.setWriter(null);
                started = false;
                // True only when logging was actually running.
                return true;
            } else {
                return false;
            }
        }
    }

    private static File createCrashFile() {
        try {
            return LogFiles.createFile(crashFileName(), getLogDirectory());
        } catch (IOException e) {
            if (debugEnabled) {
                Log.e("RMLogManager", "Не удалось создать файл для краша!", e);
            }
            return null;
        }
    }

    private static String crashFileName() {
        // A new formatter per call means no SimpleDateFormat is shared between threads. For a
        // package ending in .app, this gives crash_app_<d_MMM-HH:mm:ss>.txt.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d_MMM-HH:mm:ss", Locale.US);
        return "crash_" + getPackageSuffix() + "_" + dateFormat.format(currentTime()) + ".txt";
    }

    private static File createLogFile() {
        try {
            return LogFiles.createFile(logFileName(), getLogDirectory());
        } catch (IOException e) {
            if (debugEnabled) {
                Log.e("RMLogManager", "Не удалось создать файл для логов!", e);
            }
            return null;
        }
    }

    private static String logFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("d_MMM-HH:mm:ss", Locale.US);
        // The volatile prefix is read once. Null or empty gives log_<suffix>_<time>.txt; otherwise
        // the name is <prefix>_log_<suffix>_<time>.txt, so prefix net gives net_log_app_... for a
        // package ending in .app.
        String prefix1 = RMLogManager.prefix;
        return TextUtils.isEmpty(prefix1) ?
                "log_" + getPackageSuffix() + "_" + dateFormat.format(currentTime()) + ".txt" :
                prefix1 + "_log_" + getPackageSuffix() + "_" + dateFormat.format(currentTime()) + ".txt";
    }

    private static long currentTime() {
        return System.currentTimeMillis();
    }

    public static File getLogDirectory() {
        // getExternalCacheDir returns null when shared storage is unavailable, and this method
        // then returns null too.
        final File internal = context.getExternalCacheDir();

        if (internal == null) {
            logError("Внутренняя директория null!");
            return null;
        }
        logInfo("Путь к внутреннему хранилищу: " + internal.toString());

        File logDir = new File(internal, "log_files");

        // mkdirs can report false when another thread created the folder first, so existence is
        // checked again before failing.
        if (!logDir.exists()) {
            boolean created = logDir.mkdirs();
            if (!created) {
                if (!logDir.exists()) {
                    logError("Не удалось создать папку для логов!");
                    return null;
                }
            } else {
                if (!logDir.exists()) {
                    logError("Папка для логов не создана!");
                    return null;
                }
                logInfo("Создана новая папка");
            }
        } else if (!logDir.isDirectory()) {
            // A plain file holding the folder's name is deleted and replaced by a directory.
            logInfo("Папка с логами вовсе и не папка!");
            boolean deleted = logDir.delete();
            if (!deleted) {
                if (logDir.exists()) {
                    logError("Не удалось удалить файл с именем папки для логов!");
                    return null;
                }
            } else {
                if (!logDir.mkdirs() && !logDir.exists()) {
                    logError("Папка для логов не создана!");
                    return null;
                }
                logInfo("Создана новая папка");
            }
        }

        return logDir;
    }

    private static void checkContext() {
        // Thrown as an Error rather than an Exception, so catch (Exception) blocks do not hide a
        // missing init.
        if (context == null) {
            throw new Error("Context не проинициализирован! Следует вынести инициализацию логгера начаная с Application.onCreate()!");
        }
    }

    private static void logInfo(String msg) {
        if (debugEnabled) {
            Log.i("RMLogManager", msg);
        }
    }

    private static void logError(String msg) {
        if (debugEnabled) {
            Log.e("RMLogManager", msg);
        }
    }

    // Returns the last package segment: com.example.app gives app. A name without dots, or one
    // ending in a dot, is returned whole.
    private static String getPackageSuffix() {
        String packageName = context.getPackageName();
        if (packageName.contains(".")) {
            int i = packageName.lastIndexOf('.');
            if (i == -1 || i == packageName.length() - 1) {
                return packageName;
            } else {
                i++;
                return packageName.substring(i, packageName.length());
            }
        }

        return packageName;
    }

    // Mutable holder with public fields; toString lists email, topic and subject in that order.
    public static class EmailInfo {
        public String topic;
        public String email;
        public String subject;

        @Override
        public String toString() {
            return "EmailInfo{" +
                    "email='" + email + '\'' +
                    ", topic='" + topic + '\'' +
                    ", subject='" + subject + '\'' +
                    '}';
        }
    }
}

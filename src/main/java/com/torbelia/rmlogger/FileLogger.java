/*
 * Static logging front end: each call writes to logcat when enabled is set and, once a writer is
 * installed, also queues a formatted line for a file. setWriter swaps the destination by shutting
 * down the previous AsyncWriter and wrapping the new stream in one that owns a single-thread
 * executor. As a result, entries reach the file in submission order, off the caller's thread. The
 * volatile writing flag is a quick gate, and writeEntry reads the writer reference once so a
 * concurrent swap cannot null it between check and use.
 */
package com.torbelia.rmlogger;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

@SuppressWarnings("WeakerAccess")
public class FileLogger {
    /**
     * Controls only the logcat copies and this class's own error reports; file output depends on
     * writing instead. Set from RMLogManager.init.
     */
    static boolean enabled;

    //----------------------------------------------------------------------------------------------------------
    //  Interface
    //----------------------------------------------------------------------------------------------------------

    public static void info(String tag, String msg) {
        // Logcat and file output are independent, so a call may produce either, both or neither.
        if (enabled) {
            Log.i(tag, msg);
        }
        if (writing) {
            // One-letter level code placed before the tag in the file line, as in I/Tag.
            final String type = "I";
            writeEntry(type, tag, msg, null);
        }
    }

    public static void infoWithThrowable(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.i(tag, msg, t);
        }
        if (writing) {
            final String type = "I";
            writeEntry(type, tag, msg, t);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
        if (writing) {
            final String type = "D";
            writeEntry(type, tag, msg, null);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.d(tag, msg, t);
        }
        if (writing) {
            final String type = "D";
            writeEntry(type, tag, msg, t);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
        if (writing) {
            final String type = "E";
            writeEntry(type, tag, msg, null);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(tag, msg, t);
        }
        if (writing) {
            final String type = "E";
            writeEntry(type, tag, msg, t);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
        if (writing) {
            final String type = "W";
            writeEntry(type, tag, msg, null);
        }
    }

    //----------------------------------------------------------------------------------------------------------
    //  Implementation
    //----------------------------------------------------------------------------------------------------------

    private static AsyncWriter writer;
    /**
     * Changed only inside the synchronized setWriter. It is volatile so logging threads see the
     * change without locking.
     */
    private static volatile boolean writing;

    /**
     * Null just shuts the current worker and turns file logging off. A non-null stream replaces
     * the worker; entries already queued on the old one still run, because executor shutdown stops
     * only new work.
     */
    static synchronized void setWriter(OutputStreamWriter w) {
        closeWriter();
        if (w != null) {
            writer = new AsyncWriter(w);
            writing = true;
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            writer.shutdown();
        }
        writer = null;
        writing = false;
    }

    private static void writeEntry(String type, String tag, String msg, Throwable t) {
        // setWriter on another thread may replace or clear writer after writing was read as true,
        // so the reference is read once into a local.
        AsyncWriter current = writer;
        if (current != null) {
            current.log(type, tag, msg, t);
        }
    }

    //----------------------------------------------------------------------------------------------------------
    //  AsyncWriter
    //----------------------------------------------------------------------------------------------------------

    private static class AsyncWriter {
        /**
         * The formatter and buffer are touched only inside tasks on the single executor thread, so
         * sharing them across entries needs no locking.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("d-MMM HH:mm:ss", Locale.US);
        private final OutputStreamWriter writer;
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final StringBuilder buffer = new StringBuilder();

        private AsyncWriter(final OutputStreamWriter writer) {
            if (writer == null) {
                throw new IllegalArgumentException("writer null!");
            }
            this.writer = writer;
        }

        /**
         * Shuts the executor down if this writer is collected without an explicit shutdown.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            shutdown();
        }

        /**
         * Stops accepting tasks without waiting for or interrupting queued ones.
         */
        void shutdown() {
            try {
                executor.shutdown();
            } catch (Throwable t) {
                if (enabled) {
                    Log.e("RMLog", "interrupt: ", t);
                }
            }
        }

        void log(final String type, final String tag, final String msg, final Throwable t) {
            // Entries that arrive after shutdown are dropped, not queued.
            if (executor.isShutdown() || executor.isTerminated()) {
                if (enabled) {
                    Log.e("RMLog", "Worker уже остановлен!");
                }
                return;
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Each entry starts with the date and level. For example, info("Net", "ok")
                    // writes "-> <date> I/Net: ok " followed by a newline, and a null or empty tag
                    // prints as Null.
                    buffer.append(dateFormat.format(System.currentTimeMillis())).append(" ").append(type).
                            append("/");

                    // Tag
                    if (tag == null || tag.length() == 0) {
                        buffer.append("Null");
                    } else {
                        buffer.append(tag);
                    }
                    buffer.append(": ");

                    // Message
                    if (msg != null && msg.length() != 0) {
                        // With a message present, the throwable adds its message and stack trace
                        // after it; without a message, only the stack trace is written.
                        buffer.append(msg).append(" ");
                        if (t != null) {
                            buffer.append(AppUtils.getMessageOrEmpty(t)).append(" ").append(AppUtils.getStackTraceString(t));
                        }
                    } else if (t != null) {
                        buffer.append(AppUtils.getStackTraceString(t));
                    }
                    buffer.append("\n");

                    try {
                        writer.write("-> ");
                        writer.write(buffer.toString());
                        // Flushing per entry pushes each line to the stream before the next task
                        // runs.
                        writer.flush();
                    } catch (IOException e) {
                        if (enabled) {
                            Log.e("RMLog", "", e);
                        }
                    }
                    // Cleared after every entry, including after a failed write, so text never
                    // carries into the next line.
                    buffer.setLength(0);
                }
            };
            try {
                executor.execute(task);
            } catch (RejectedExecutionException e) {
                // Shut down between the check above and this call; the entry is dropped.
                if (enabled) {
                    Log.e("RMLog", "Worker уже остановлен!");
                }
            }
        }
    }
}

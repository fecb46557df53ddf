/*
 * Reads a log file in a background task and turns its lines into LogMessage items, each with a
 * type code and a header length. Crash logs, recognised by a file name starting with "crash",
 * become one plain message per line. Other logs are grouped into multi-line entries that close at
 * a line starting with "-> ". The type follows the level marker in the text: 2 for " D/", 1 for "
 * E/", 3 for " W/", tested in that order, and 0 otherwise.
 */
package unnamed;

import android.util.Log;

import com.torbelia.rmlogger.BackgroundTask;
import com.torbelia.rmlogger.RMLogManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FileLogReader extends BackgroundTask<FileLogReader.ReadResult> {

    private static final int PREFIX_LENGTH = "-> ".length();
    private final ReverseLineReader source;
    private final boolean isCrashLog;
    private final int maxLines;

    /**
     * Never throws for a bad path. source stays null instead, and compute then returns an
     * empty result.
     */
    FileLogReader(BackgroundTask.Callback<ReadResult> callback, String path, int maxLines) {
        super(callback);
        ReverseLineReader fileStream = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                if (RMLogManager.isDebugEnabled()) {
                    Log.e("FileReaderThread", "Файл на найден! [" + path + "]");
                }
            } else {
                if (file.isFile()) {
                    fileStream = new ReverseLineReader(file);
                } else {
                    if (RMLogManager.isDebugEnabled()) {
                        Log.e("FileReaderThread", "Файл не файл! [" + path + "]");
                    }
                }
            }
        } catch (Throwable t) {
            if (RMLogManager.isDebugEnabled()) {
                Log.e("FileReaderThread", "", t);
            }
        }
        boolean crash;
        try {
            if (RMLogManager.isDebugEnabled()) {
                Log.i("FileReaderThread", "path: " + path);
            }
            // Only the final path segment is tested, so a parent directory named crash does not
            // make the log a crash log.
            crash = new File(path).getName().startsWith("crash");
        } catch (Throwable t) {
            crash = false;
            if (RMLogManager.isDebugEnabled()) {
                Log.e("FileReaderThread", "", t);
            }
        }
        this.source = fileStream;
        this.isCrashLog = crash;
        this.maxLines = maxLines;
    }

    @Override
    protected FileLogReader.ReadResult compute() throws InterruptedException {
        List<LogMessage> mList = new ArrayList<>();
        if (source != null) {
            // Closing the BufferedReader at the end of the try also closes the wrapped source.
            try (BufferedReader reader = notifyFinish()) {
                String line;
                StringBuilder strBuilder = new StringBuilder();
                List<String> subList = new ArrayList<>();
                int len = 0;
                // len counts finished entries, and the limit is checked after readLine, so once
                // maxLines entries exist the next line is read and dropped. A stop on the limit
                // always comes right after subList was cleared.
                while ((line = reader.readLine()) != null && len < maxLines) {
                    if (isCrashLog) {
                        mList.add(new LogMessage(0, 0, line));
                    } else {
                        // Lines gather in subList until one starting with "-> " closes the entry.
                        // Reversing puts that line first, so the joined text starts with the
                        // marker, which substring then strips. Lines are joined without
                        // separators.
                        subList.add(line);
                        if (line.startsWith("-> ")) {
                            Collections.reverse(subList);
                            String r = joinLines(subList, strBuilder);
                            String result = r.substring(PREFIX_LENGTH, r.length());
                            // For example, "12:30:45 D/Tag: msg" contains " D/" and becomes type 2
                            // with a header length of 16.
                            if (result.contains(" D/")) {
                                mList.add(new LogMessage(2, getHeaderLength(result), result));
                            } else if (result.contains(" E/")) {
                                mList.add(new LogMessage(1, getHeaderLength(result), result));
                            } else if (result.contains(" W/")) {
                                mList.add(new LogMessage(3, getHeaderLength(result), result));
                            } else {
                                mList.add(new LogMessage(0, getHeaderLength(result), result));
                            }
                            subList.clear();
                            strBuilder.setLength(0);
                            len++;
                        }
                    }
                    onFinish();
                }
                // Lines read before the end of the file that never met a "-> " line still form one
                // entry, with the marker stripped only if present.
                if (!subList.isEmpty()) {
                    Collections.reverse(subList);
                    String str = joinLines(subList, strBuilder);
                    if (str.startsWith("-> ")) {
                        str = str.substring(PREFIX_LENGTH, str.length());
                    }
                    if (str.contains(" D/")) {
                        mList.add(new LogMessage(2, getHeaderLength(str), str));
                    } else if (str.contains(" E/")) {
                        mList.add(new LogMessage(1, getHeaderLength(str), str));
                    } else if (str.contains(" W/")) {
                        mList.add(new LogMessage(3, getHeaderLength(str), str));
                    } else {
                        mList.add(new LogMessage(0, getHeaderLength(str), str));
                    }
                    subList.clear();
                    strBuilder.setLength(0);
                }
            } catch (IOException e) {
                if (RMLogManager.isDebugEnabled()) {
                    Log.e("FileReaderThread", "", e);
                }
            }
        }
        if (RMLogManager.isDebugEnabled()) {
            Log.i("FileReaderThread", "lines count: " + mList.size());
        }
        // Crash-log lines are reversed as a whole, so the list runs opposite to the order the
        // reader gave them.
        if (isCrashLog) {
            Collections.reverse(mList);
        }
        return new ReadResult(mList, isCrashLog);
    }

    /**
     * Finds the third colon and returns its index plus 2, covering the colon and one following
     * character, or 0 when fewer than three colons exist. In "12:30:45 D/Tag: msg" the colons sit
     * at 2, 5 and 14, so the result is 16, spanning "12:30:45 D/Tag: ".
     */
    private int getHeaderLength(String line) {
        int indexD = line.indexOf(":");
        if (indexD == -1) {
            return 0;
        }
        indexD++;
        int pd_index = line.indexOf(":", indexD);
        if (pd_index == -1) {
            return 0;
        }
        pd_index++;
        pd_index = line.indexOf(":", pd_index);
        if (pd_index != -1) {
            pd_index++;
            return pd_index + 1;
        } else {
            return 0;
        }
    }

    /**
     * Wraps the source in buffered UTF-8 decoding.
     */
    private BufferedReader notifyFinish() throws UnsupportedEncodingException {
        return new BufferedReader(
                new InputStreamReader(
                        new BufferedInputStream(source), "UTF-8"
                )
        );
    }

    /**
     * Appends onto the given builder without clearing it, so callers reset its length after each
     * entry.
     */
    private static String joinLines(List<String> lines, StringBuilder strBuilder) {
        for (int i = 0; i < lines.size(); i++) {
            strBuilder.append(lines.get(i));
        }
        return strBuilder.toString();
    }

    /**
     * Handed to the callback; messages is the list compute built.
     */
    public static class ReadResult {

        public final List<LogMessage> messages;
        public final boolean isCrashLog;

        public ReadResult(List<LogMessage> messages, boolean isCrashLog) {
            this.messages = messages;
            this.isCrashLog = isCrashLog;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "messages=" + messages +
                    ", isCrashLog=" + isCrashLog +
                    '}';
        }

    }

}

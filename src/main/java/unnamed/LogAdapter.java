/*
 * Shows a log file as a list of colored text rows. Attaching to a RecyclerView starts a
 * FileLogReader for the stored path and line limit, detaching cancels it, and reload restarts it,
 * with at most one reader referenced at a time. On success the message list is replaced,
 * subclasses are told through onReadFinished, and the view is refreshed. Each row is a plain
 * TextView colored by message type, with its header drawn in white, and a long press copies the
 * text.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelia.rmlogger.BackgroundTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {

    /**
     * Replaced as a whole only inside onSuccess; getItemCount and onBindViewHolder read it
     * directly.
     */
    private final List<LogMessage> messages = new ArrayList<>();
    private final String path;
    private final int maxLines;
    private FileLogReader reader;

    public LogAdapter(String path, int maxLines) {
        this.path = path;
        this.maxLines = maxLines;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        startReader();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        stopReader();
    }

    /**
     * Any running reader is cancelled before a new one is made, so only the newest reader is
     * referenced.
     */
    private void startReader() {
        BackgroundTask.Callback<FileLogReader.ReadResult> callback =
                new BackgroundTask.Callback<FileLogReader.ReadResult>() {

                    @Override
                    public void onStart() {
                        LogAdapter.this.onReadStart();
                    }

                    @Override
                    public void onFinish() {
                        LogAdapter.this.onReadError();
                    }

                    @Override
                    public void onSuccess(FileLogReader.ReadResult result) {
                        // The list is emptied before onReadFinished runs and filled after it, so a
                        // subclass that reads the adapter inside that hook sees zero items.
                        LogAdapter.this.messages.clear();
                        LogAdapter.this.onReadFinished(result.isCrashLog);
                        LogAdapter.this.messages.addAll(result.messages);
                        // A full refresh is used because the whole list was replaced.
                        LogAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // read errors are not reported
                        if (t instanceof IOException) {
                        } else if (t instanceof InterruptedException) {
                        }
                    }

                };
        stopReader();
        reader = new FileLogReader(callback, path, maxLines);
        reader.setPriority(Thread.MAX_PRIORITY);
        reader.start();
    }

    /**
     * Does nothing when no reader is held; otherwise it cancels the reader and drops the
     * reference.
     */
    private void stopReader() {
        if (reader != null) {
            reader.cancel();
            reader = null;
        }
    }

    protected abstract void onReadStart();

    protected abstract void onReadFinished(boolean isCrashLog);

    protected abstract void onReadError();

    public void reload() {
        startReader();
    }

    @Override
    public LogAdapter.LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        return new LogAdapter.LogViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(LogAdapter.LogViewHolder logViewHolder, int position) {
        logViewHolder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Returning true lets RecyclerView recycle a holder even while its view still has transient
     * state.
     */
    @Override
    public boolean onFailedToRecycleView(LogViewHolder holder) {
        return true;
    }

    static class LogViewHolder extends RecyclerView.ViewHolder {

        /**
         * Colors by message type: 0 default, 1 error, 2 debug, 3 warning; any other type falls
         * back to the default.
         */
        private static final int COLOR_DEFAULT = Color.parseColor("#9da5b4");
        private static final int COLOR_ERROR = Color.parseColor("#bc547d");
        private static final int COLOR_DEBUG = Color.parseColor("#2c8fff");
        private static final int COLOR_WARNING = Color.parseColor("#d19a59");

        private LogMessage message;
        private TextView textView;

        LogViewHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
            this.textView.setTextSize(12);
            this.textView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // -1 is RecyclerView.NO_POSITION, meaning the holder is not bound to a row, so
                    // the press is not consumed.
                    if (getAdapterPosition() == -1) {
                        return false;
                    }
                    if (message == null) {
                        return false;
                    }
                    String text = message.text;
                    if (text == null) {
                        return false;
                    }
                    Context context = v.getContext();
                    // Any failure while getting the clipboard or setting the clip shows an error
                    // toast and leaves the press unconsumed.
                    try {
                        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        manager.setPrimaryClip(ClipData.newPlainText("log", text));
                        Toast.makeText(context, "Copied!", Toast.LENGTH_SHORT).show();
                        return true;
                    } catch (Throwable t) {
                        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

            });
        }

        void bind(LogMessage item) {
            this.message = item;
            switch (item.type) {
                case 0:
                    textView.setTextColor(COLOR_DEFAULT);
                    break;
                case 1:
                    textView.setTextColor(COLOR_ERROR);
                    break;
                case 2:
                    textView.setTextColor(COLOR_DEBUG);
                    break;
                case 3:
                    textView.setTextColor(COLOR_WARNING);
                    break;
                default:
                    textView.setTextColor(COLOR_DEFAULT);
                    break;
            }
            // The first headerLength characters are drawn white over the type color, and a length
            // of 0 shows the whole text in the type color. For "12:30:45 D/Tag: msg" with header
            // 16, the time and tag are white and "msg" takes the debug color.
            if (item.headerLength > 0) {
                SpannableString span = new SpannableString(item.text);
                span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, item.headerLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(span, TextView.BufferType.SPANNABLE);
            } else {
                textView.setText(item.text);
            }
        }

    }

}

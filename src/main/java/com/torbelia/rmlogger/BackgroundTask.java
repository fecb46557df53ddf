/*
 * Runs a subclass's compute step on its own thread and relays the lifecycle to a Callback on the
 * main thread through one Handler bound to the main Looper. Before each post the worker checks for
 * cancellation, and each posted Runnable checks again when the main thread runs it, so a cancel
 * also silences callbacks already queued. Posts from one thread to one Handler run in order:
 * onStart, then onSuccess or onError, then onFinish.
 */
package com.torbelia.rmlogger;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs {@link #compute()} on a background thread and posts its start, result,
 * error and finish events to the main thread unless the task was cancelled.
 *
 * @param <Result> Data type to return from background task
 */
public abstract class BackgroundTask<Result> extends Thread {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback<Result> callback;

    /**
     * Volatile so the main thread sees a cancel made on any thread; it is kept beside the
     * interrupt flag because blocking calls that throw InterruptedException clear that flag.
     */
    private volatile boolean cancelled = false;


    public BackgroundTask(Callback<Result> callback) {
        // A null callback is rejected here because every posted Runnable dereferences it on the
        // main thread.
        if (callback == null) throw new IllegalArgumentException();
        this.callback = callback;
    }

    @Override
    public final void run() {
        super.run();
        try {
            notifyStart();
            Result result = compute();
            onSuccess(result);
            notifyFinish();
        } catch (Throwable t) {
            try {
                // Any Throwable lands here, including the InterruptedException from a cancellation
                // check; if the task is cancelled, onError throws again and the inner catch drops
                // it, so nothing more is posted.
                onError(t);
                notifyFinish();
            } catch (InterruptedException e) {
            }
        }
    }

    protected abstract Result compute() throws InterruptedException;


    //post events to ui thread!
    private void notifyStart() throws InterruptedException {
        onFinish();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    return;
                }
                callback.onStart();
            }
        });
    }

    private void notifyFinish() throws InterruptedException {
        onFinish();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    return;
                }
                callback.onFinish();
            }
        });
    }

    private void onSuccess(final Result result) throws InterruptedException {
        onFinish();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    private void onError(final Throwable throwable) throws InterruptedException {
        onFinish();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    return;
                }
                callback.onError(throwable);
            }
        });
    }

    // Cancels the task and interrupts its thread.
    public void cancel() {
        cancelled = true;
        interrupt();
    }

    // Throws if the task has been cancelled or interrupted.
    public void onFinish() throws InterruptedException {
        // Cancellation check that each notifier runs before posting; the exception aborts the rest
        // of run.
        if (isCancelled()) {
            throw new InterruptedException();
        }
    }

    public void post(final Runnable task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    return;
                }
                task.run();
            }
        });
    }

    public boolean isCancelled() {
        return cancelled || isInterrupted();
    }

    public interface Callback<Result> {

        void onStart();

        void onSuccess(Result result);

        void onError(Throwable e);

        void onFinish();
    }

}

/*
 * Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task), which is not served
 * from Maven Central: the result of one asynchronous call, completed once through
 * TaskCompletionSource; listeners added before or after completion each run once.
 */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        // Play services throws RuntimeExecutionException here, and IllegalStateException before
        // completion, where this stub returns null.
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // Runs here at once; Play services runs it on the main thread.
        listener.onComplete(this);
        return this;
    }

    void complete(T value, Exception error) {
        List<OnCompleteListener<T>> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> listener : toRun) {
            listener.onComplete(this);
        }
    }
}

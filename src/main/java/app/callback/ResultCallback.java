/*
 * One abstract method, so a lambda can serve as the callback.
 */
package app.callback;

/**
 * Hands back the result of an asynchronous check.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}

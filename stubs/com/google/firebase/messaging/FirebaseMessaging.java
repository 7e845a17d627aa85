/*
 * Stand-in for Firebase Cloud Messaging's entry point (com.google.firebase.messaging.FirebaseMessaging).
 * The served SDK gets the registration token from Google's servers through Play services; this
 * replacement makes one random token per process and completes the task with it.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * New each process start; Firebase keeps a token across restarts until it rotates.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(token);
        return source.getTask();
    }
}

/*
 * Process-wide client that queues messenger requests and hands back a Task for each. getInstance
 * lazily creates the single instance, holding the application context and a single-thread
 * scheduled executor, which other classes in the package read through static accessors. send and
 * sendWithReply each draw an increasing id, wrap it with the what code and Bundle in a request,
 * queue that request and return its task.
 */
package messenger;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import executors.ExecutorSetup;
import threads.NamedThreadFactory;

public final class MessengerIpcClient {
    private static MessengerIpcClient instance;
    private final Context context;
    private final ScheduledExecutorService executor;
    private MessengerRequestQueue requestQueue;
    /**
     * Starts at 1 and only grows under the instance lock; past Integer.MAX_VALUE it wraps to
     * negative values.
     */
    private int messageId;

    MessengerIpcClient(Context ctx, ScheduledExecutorService executor) {
        this.requestQueue = new MessengerRequestQueue(this, null);
        this.messageId = 1;
        this.executor = executor;
        this.context = ctx.getApplicationContext();
    }

    static Context getContext(MessengerIpcClient client) {
        return client.context;
    }

    public static synchronized MessengerIpcClient getInstance(Context ctx) {
        if (instance == null) {
            ExecutorSetup.prepare();
            instance = new MessengerIpcClient(ctx, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
        }

        return instance;
    }

    static ScheduledExecutorService getExecutor(MessengerIpcClient ipcClient) {
        return ipcClient.executor;
    }

    private final synchronized int nextMessageId() {
        return this.messageId++;
    }

    private final synchronized Task sendRequest(MessengerRequest request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            "Queueing ".concat(request.toString());
        }

        // When the current queue refuses the request, a fresh queue replaces it and takes the
        // request.
        if (!this.requestQueue.add(request)) {
            this.requestQueue = new MessengerRequestQueue(this, null);
            this.requestQueue.add(request);
        }

        return request.taskSource.getTask();
    }

    public final Task send(int what, Bundle data) {
        return this.sendRequest(new MessengerSendRequest(this.nextMessageId(), what, data));
    }

    public final Task sendWithReply(int what, Bundle data) {
        return this.sendRequest(new MessengerReplyRequest(this.nextMessageId(), what, data));
    }
}

/*
 * Forwards task completion to a ShortcutBuilder listener through an executor. onComplete reads the
 * listener under the lock and, if it is set, hands a CompletionRunnable holding this dispatcher
 * and the task to the executor. The static accessors let that runnable reach the same lock and
 * listener.
 */
package tasks.dispatch;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class TaskListenerDispatcher implements TaskCallback {
    private final Executor executor;
    private final Object lock = new Object();
    private ShortcutBuilder listener;

    public TaskListenerDispatcher(Executor executor2, ShortcutBuilder shortcutBuilder) {
        executor = executor2;
        listener = shortcutBuilder;
    }

    static ShortcutBuilder getListener(TaskListenerDispatcher taskListenerDispatcher) {
        return taskListenerDispatcher.listener;
    }

    static Object getLock(TaskListenerDispatcher taskListenerDispatcher) {
        return taskListenerDispatcher.lock;
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CompletionRunnable(this, task));
    }
}

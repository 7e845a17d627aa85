/*
 * Delivers a finished task's result to the listener of a ResultListenerDispatcher, on whatever
 * executor runs it. The check and the call both happen under the dispatcher's lock, so a listener
 * cleared before this runs is not called.
 */
package tasks.dispatch;

import com.google.android.gms.tasks.Task;

final class DispatchRunnable implements Runnable {
    final ResultListenerDispatcher owner;
    final Task task;

    DispatchRunnable(ResultListenerDispatcher resultListenerDispatcher, Task task2) {
        owner = resultListenerDispatcher;
        task = task2;
    }

    @Override
    public final void run() {
        synchronized (ResultListenerDispatcher.getLock(owner)) {
            ResultListenerDispatcher dispatcher = owner;
            if (ResultListenerDispatcher.getListener(dispatcher) != null) {
                // The listener receives the value results.ResultMapper.map makes from task.i(),
                // not the Task itself.
                ResultListenerDispatcher.getListener(dispatcher).onResult(results.ResultMapper.map(task.i()));
            }
        }
    }
}

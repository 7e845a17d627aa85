/*
 * Bundles a Play services Task with a RemoteConfigUtil in two final public fields.
 */
package com.galtenor.kxqp.util;

import com.google.android.gms.tasks.Task;

public final class TaskPair {

    public final Task task;

    public final RemoteConfigUtil helper;

    public TaskPair(Task task, RemoteConfigUtil helper) {
        this.task = task;
        this.helper = helper;
    }
}

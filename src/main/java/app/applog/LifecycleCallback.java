/*
 * Callback pair: a no-argument start notice and a success notice carrying JSON data.
 */
package app.applog;

import org.json.JSONObject;

/**
 * Lifecycle callback
 */

public interface LifecycleCallback {
    void onStart();

    void onSuccess(JSONObject data);
}

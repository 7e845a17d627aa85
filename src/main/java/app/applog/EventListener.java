/*
 * Single-method listener that receives an event name together with its JSON payload.
 */
package app.applog;

import org.json.JSONObject;

public interface EventListener {
    void onEvent(String event, JSONObject data);
}

/*
 * Callback interface for configuration updates, event and header results, upload failures and
 * errors. onConfigUpdated may throw JSONException, so JSON errors can propagate out of an
 * implementation.
 */
package app.applog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * collect result callback
 */
public interface ConfigCallback {
    void onConfigUpdated(boolean isFirst, String appId, String did, String uid,
                         String sessionId, String region, String hdid) throws JSONException;

    void onEventResult(boolean success, JSONObject result);

    void onUploadFailed(String event, String uri, String error);

    void onHeaderResult(boolean success, JSONObject result);

    void onError(String error, String message);
}

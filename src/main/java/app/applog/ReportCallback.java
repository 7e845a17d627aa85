/*
 * Three notifications for sent, received and failed, each given the JSON object involved.
 */
package app.applog;

import org.json.JSONObject;

public interface ReportCallback {
    void onSend(JSONObject jsonObject);

    void onReceive(JSONObject jsonObject);

    void onFail(JSONObject jsonObject);
}

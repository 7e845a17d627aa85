/*
 * start and initWithActivity each take an application Context and an InitConfig. The remaining
 * methods send events and profiles, set user, session and header values, and query state such as
 * isStarted and getDeviceId.
 */
package app.applog;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 提供API的接口
 */
public interface TrackerApi {

    void start(Context appContext, InitConfig config);

    void initWithActivity(Context appContext, InitConfig config, Activity activity);

    void sendEvent(String event, JSONObject eventJson);

    void setUserId(String userId);

    String getUserId();

    void setUserAgent(String ua);

    void setSessionId(String sessionId);

    /**
     * 设置扩展header
     */
    void setHeaderInfo(HashMap<String, Object> headerInfo);

    Context getContext();

    /**
     * set profile data
     */
    void sendProfile(JSONObject profile);

    /**
     * Accepts the full ConfigCallback interface rather than a narrower listener type.
     */
    void setAbTestListener(ConfigCallback callback);

    boolean isStarted();

    /**
     * get device_id
     */
    String getDeviceId();

    void putHeaderValue(String key, Object value);

    void setDebugMode(boolean enableDebug);
}

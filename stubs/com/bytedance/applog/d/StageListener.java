// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): the callback that the SDK
// calls at each stage of its work (init, start, event received, saved, ...).
package com.bytedance.applog.d;

import org.json.JSONObject;

public interface StageListener {
    void onStage(String stage, JSONObject data);
}

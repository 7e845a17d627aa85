// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): the observer of the ids the SDK
// gives the device (device id, install id, session id), the A/B config and the vids.
package com.bytedance.applog;

import org.json.JSONObject;

public interface IdChangeListener {
    void onIdsLoaded(String did, String iid, String ssid);

    void onIdsChanged(boolean changed, String oldDid, String newDid, String oldIid, String newIid,
                      String oldSsid, String newSsid);

    void onRemoteConfigChanged(boolean changed, JSONObject abConfig);

    void onAbConfigChanged(boolean changed, JSONObject abConfig);

    void onVidsChanged(String vids, String extVids);
}

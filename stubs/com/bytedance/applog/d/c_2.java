// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): the registry of stage
// listeners (c_2.a.b().a(stage, listener)); the stand-in AppLog tells it each stage it reaches.
package com.bytedance.applog.d;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    public static final Holder a = new Holder();

    public static class Holder {
        private final c_2 registry = new c_2();

        public c_2 b() {
            return registry;
        }
    }

    private final Map<String, List<StageListener>> listeners = new HashMap<>();

    /** Registers a listener for one stage; the same listener is kept once. */
    public synchronized void a(String stage, StageListener listener) {
        List<StageListener> list = listeners.get(stage);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(stage, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public synchronized List<StageListener> listeners(String stage) {
        List<StageListener> list = listeners.get(stage);
        return list == null ? new ArrayList<StageListener>() : new ArrayList<>(list);
    }

    /** Tells the listeners of a stage, when the devtools hooks are on (a_2.b(true)). */
    public void notify(String stage, JSONObject data) {
        if (!com.bytedance.applog.a_2.a()) return;
        for (StageListener l : listeners(stage)) l.onStage(stage, data);
    }
}

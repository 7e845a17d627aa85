/*
 * Caches decode paths per data, resource and transcode class triple, reusing a parked lookup key
 * as ClassListCache does. A null path passed to put is stored as the shared EMPTY_PATH. So get
 * returning null means the triple was never stored, while isEmptyPath recognises a stored miss.
 */
package app.registry;

import h5.g_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import o5.j_2;

import v4.i_2;
import v4.t_2;

public class DecodePathCache {
    // stored in place of null so that a missing path can be cached too
    private static final t_2<?, ?, ?> EMPTY_PATH = new t_2<>(Object.class, Object.class, Object.class, Collections.singletonList(new i_2(Object.class, Object.class, Object.class, Collections.emptyList(), new g_2(), null)), null);

    private final r.a_2<j_2, t_2<?, ?, ?>> cache = new r.a_2<>();

    private final AtomicReference<j_2> keyRef = new AtomicReference<>();

    /**
     * Takes the parked key when no other thread holds it, otherwise creates one; either way it is
     * given the triple before use.
     */
    private j_2 getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        j_2 key = this.keyRef.getAndSet(null);
        if (key == null) {
            key = new j_2();
        }
        key.a(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public <Data, TResource, Transcode> t_2<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        t_2<Data, TResource, Transcode> path;
        j_2 key = getKey(dataClass, resourceClass, transcodeClass);
        synchronized (this.cache) {
            path = (t_2<Data, TResource, Transcode>) this.cache.get(key);
        }
        // Parking the key after the lookup lets the next get reuse it; put builds its own key, so
        // a stored key is never handed out for reuse.
        this.keyRef.set(key);
        return path;
    }

    /**
     * Callers test a non-null get result with this to tell a cached miss from a real path.
     */
    public boolean isEmptyPath(t_2<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, t_2<?, ?, ?> path) {
        synchronized (this.cache) {
            r.a_2<j_2, t_2<?, ?, ?>> map = this.cache;
            j_2 key = new j_2(dataClass, resourceClass, transcodeClass);
            if (path == null) {
                path = EMPTY_PATH;
            }
            map.put(key, path);
        }
    }
}

/*
 * Caches class lists per triple of model, resource and transcode classes, with the map guarded by
 * synchronizing on it. get takes a parked key object from an AtomicReference and parks it again
 * afterwards; put always stores a newly built key, so the parked key is never a map key.
 */
package app.registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import o5.j_2;

public class ClassListCache {
    private final AtomicReference<j_2> keyRef = new AtomicReference<>();
    private final r.a_2<j_2, List<Class<?>>> cache = new r.a_2<>();

    public List<Class<?>> get(Class<?> modelClass, Class<?> resourceClass, Class<?> transcodeClass) {
        List<Class<?>> list;
        // getAndSet(null) gives the parked key to one caller at a time; a concurrent caller sees
        // null and builds its own.
        j_2 key = this.keyRef.getAndSet(null);
        if (key == null) {
            key = new j_2(modelClass, resourceClass, transcodeClass);
        } else {
            key.a(modelClass, resourceClass, transcodeClass);
        }
        synchronized (this.cache) {
            list = this.cache.get(key);
        }
        this.keyRef.set(key);
        return list;
    }

    public void put(Class<?> modelClass, Class<?> resourceClass, Class<?> transcodeClass, List<Class<?>> list) {
        synchronized (this.cache) {
            this.cache.put(new j_2(modelClass, resourceClass, transcodeClass), list);
        }
    }
}

/*
 * Keeps handlers by resource class in insertion order; get returns the first handler whose class
 * is the requested class or a supertype of it, or null when none matches.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import t4.k_2;

public class ResourceDecoderRegistry {
    private final List<ResourceDecoderEntry<?>> entries = new ArrayList();

    public synchronized <Z> void append(Class<Z> resourceClass, k_2<Z> handler) {
        this.entries.add(new ResourceDecoderEntry<>(resourceClass, handler));
    }

    public synchronized <Z> k_2<Z> get(Class<Z> resourceClass) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            ResourceDecoderEntry<?> entry = this.entries.get(i);
            if (entry.handles(resourceClass)) {
                return (k_2<Z>) entry.handler;
            }
        }
        return null;
    }

    private static final class ResourceDecoderEntry<T> {
        final k_2<T> handler;
        private final Class<T> resourceClass;

        ResourceDecoderEntry(Class<T> resourceClass, k_2<T> handler) {
            this.resourceClass = resourceClass;
            this.handler = handler;
        }

        /**
         * Matching is by supertype, so a handler appended for Object answers every lookup that no
         * earlier entry matches.
         */
        boolean handles(Class<?> resourceClass) {
            return this.resourceClass.isAssignableFrom(resourceClass);
        }
    }
}

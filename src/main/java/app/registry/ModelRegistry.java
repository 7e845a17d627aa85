/*
 * Groups factory entries into named buckets and answers lookups by walking buckets in priority
 * order, then each bucket's entries in append order. An entry matches when its data class accepts
 * the requested data type and its resource class is the requested resource class or a subtype of
 * it. A bucket joins the priority list on first use, and setBucketPriorityList puts the given
 * buckets first and keeps the rest after them in their old order. All public methods synchronize
 * on the instance.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t4.j_2;

public class ModelRegistry {
    private final List<String> bucketPriorityList = new ArrayList();
    private final Map<String, List<ModelEntry<?, ?>>> entriesByBucket = new HashMap();

    /**
     * Appends an unseen bucket at the lowest priority and creates its entry list on demand;
     * repeated calls return the same list.
     */
    private synchronized List<ModelEntry<?, ?>> getOrAddEntryList(String bucket) {
        List<ModelEntry<?, ?>> list;
        if (!this.bucketPriorityList.contains(bucket)) {
            this.bucketPriorityList.add(bucket);
        }
        list = this.entriesByBucket.get(bucket);
        if (list == null) {
            list = new ArrayList<>();
            this.entriesByBucket.put(bucket, list);
        }
        return list;
    }

    public synchronized <T, R> void append(String bucket, j_2<T, R> factory, Class<T> dataClass, Class<R> resourceClass) {
        getOrAddEntryList(bucket).add(new ModelEntry<>(dataClass, resourceClass, factory));
    }

    /**
     * Returns a new list each call, empty when nothing matches; factories from a higher-priority
     * bucket come before all those of lower ones.
     */
    public synchronized <T, R> List<j_2<T, R>> getFactories(Class<T> dataClass, Class<R> resourceClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (String bucket : this.bucketPriorityList) {
            List<ModelEntry<?, ?>> list = this.entriesByBucket.get(bucket);
            if (list != null) {
                for (ModelEntry<?, ?> modelEntry : list) {
                    if (modelEntry.handles(dataClass, resourceClass)) {
                        arrayList.add(modelEntry.factory);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Same walk as getFactories, but it collects distinct resource classes in first-seen order.
     */
    public synchronized <T, R> List<Class<R>> getResourceClasses(Class<T> dataClass, Class<R> resourceClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (String bucket : this.bucketPriorityList) {
            List<ModelEntry<?, ?>> list = this.entriesByBucket.get(bucket);
            if (list != null) {
                for (ModelEntry<?, ?> modelEntry : list) {
                    if (modelEntry.handles(dataClass, resourceClass) && !arrayList.contains(modelEntry.resourceClass)) {
                        arrayList.add(modelEntry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * e.g. old order [a, b, c] and argument [c, x] give [c, x, a, b]; x is listed even if it has
     * no entries yet.
     */
    public synchronized void setBucketPriorityList(List<String> buckets) {
        ArrayList<String> previousBuckets = new ArrayList<>(this.bucketPriorityList);
        this.bucketPriorityList.clear();
        for (String bucket : buckets) {
            this.bucketPriorityList.add(bucket);
        }
        for (String previousBucket : previousBuckets) {
            if (!buckets.contains(previousBucket)) {
                this.bucketPriorityList.add(previousBucket);
            }
        }
    }

    private static class ModelEntry<T, R> {
        final j_2<T, R> factory;
        final Class<R> resourceClass;
        private final Class<T> dataClass;

        public ModelEntry(Class<T> dataClass, Class<R> resourceClass, j_2<T, R> factory) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.factory = factory;
        }

        /**
         * The two checks run in opposite directions: the entry's data class must be a supertype of
         * the request, its resource class a subtype.
         */
        public boolean handles(Class<?> dataClass, Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}

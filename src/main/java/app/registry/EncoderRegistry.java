/*
 * Keeps encoders in insertion order and returns the first whose registered class is the requested
 * type or a supertype of it, so earlier appends win over later ones.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import t4.d_2;

public class EncoderRegistry {
    private final List<EncoderEntry<?>> entries = new ArrayList();

    public synchronized <T> void append(Class<T> type, d_2<T> encoder) {
        this.entries.add(new EncoderEntry<>(type, encoder));
    }

    /**
     * Returns null when no entry matches; e.g. with Object appended before String, a String lookup
     * gets the Object encoder.
     */
    public synchronized <T> d_2<T> getEncoder(Class<T> type) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry<?> encoderEntry = this.entries.get(i);
            if (encoderEntry.handles(type)) {
                return (d_2<T>) encoderEntry.encoder;
            }
        }
        return null;
    }

    private static final class EncoderEntry<T> {
        final d_2<T> encoder;
        private final Class<T> dataClass;

        EncoderEntry(Class<T> dataClass, d_2<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(Class<?> type) {
            return this.dataClass.isAssignableFrom(type);
        }
    }
}

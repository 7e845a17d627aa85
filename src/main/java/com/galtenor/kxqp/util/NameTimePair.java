/*
 * Immutable pair of a name string and a long time value.
 */
package com.galtenor.kxqp.util;

public final class NameTimePair {
    public final String name;
    public final long time;

    public NameTimePair(String name , long time) {
        this.name = name;
        this.time = time;
    }
}

package com.galtenor.kxqp.util;

/**
 * Holds a single string value.
 */
public final class StringHolder {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final String value;

    public StringHolder(String val) {
        this.value = val;
    }
}
